/*
 * Closes the dialog on a button click, then, if the chooser dialog has a file-select listener,
 * passes it the file browser's current file and that file's absolute path.
 */
package app.filepicker;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
public final FileChooserDialog dialog;


    public ConfirmClickListener(FileChooserDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        FileSelectListener listener = dialog.fileSelectListener;
        if (listener != null) {
            listener.onFileSelected(dialog.fileBrowser.getCurrentFile(), dialog.fileBrowser.getCurrentFile().getAbsolutePath());
        }
    }
}
