/*
 * Handles a dialog button click only by dismissing the dialog interface that received the click.
 */
package app.filepicker;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

      public DismissClickListener(FileChooserDialog dialog) {

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
