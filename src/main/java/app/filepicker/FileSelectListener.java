/*
 * Callback interface that receives a chosen file together with a path string.
 */
package app.filepicker;

import java.io.File;

public interface FileSelectListener {


    void onFileSelected(File file, String path);

}
