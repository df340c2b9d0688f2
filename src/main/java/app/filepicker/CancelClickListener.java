/*
 * Handles a dialog button click by taking no action, so the click has no effect beyond what the
 * dialog itself does.
 */
package app.filepicker;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

       public CancelClickListener(FileChooserDialog dialog) {

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Intentionally does nothing
    }
}
