/*
 * A dialog built around one ListView whose rows are the entry names of the current folder. The
 * inner FileBrowser holds the current location and refills the shared ArrayAdapter each time it
 * changes. Row taps go to FileBrowser.open, which moves to the parent or a subfolder, or, for a
 * plain file, records it and runs the same confirm path as the Select button. The list stays empty
 * until setCurrentDir is called.
 */
package app.filepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A folder (or file) chooser: lists the current folder, ".." goes up, a folder opens on a tap,
 * and "Select" hands the current folder (or the tapped file) to fileSelectListener.
 */
public class FileChooserDialog extends AlertDialog {
    public enum Mode {
        DIRECTORY_ONLY,
        FILE_AND_DIRECTORY
    }

    public final FileBrowser fileBrowser;
    public FileSelectListener fileSelectListener;
    public final ListView listView;
    public final ArrayAdapter<String> adapter;

    public FileChooserDialog(Context context) {
        super(context);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        fileBrowser = new FileBrowser();
        listView.setOnItemClickListener((parent, view, position, id) -> fileBrowser.open(adapter.getItem(position)));
        setView(listView);
        setButton(DialogInterface.BUTTON_POSITIVE, "Select", new ConfirmClickListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DismissClickListener(this));
    }

    public class FileBrowser {
        public Mode mode = Mode.DIRECTORY_ONLY;
        public File currentFile;

        public void setMode(Mode mode) {
            this.mode = mode;
            // Re-lists the current folder so that the new mode takes effect at once.
            if (currentFile != null) {
                setCurrentDir(currentFile);
            }
        }

        public File getCurrentFile() {
            return currentFile;
        }

        public void setCurrentDir(File directory) {
            currentFile = directory;
            ArrayList<String> names = new ArrayList<>();
            // The ".." row appears only when a parent exists, so a root folder offers no way up.
            if (directory.getParentFile() != null) {
                names.add("..");
            }
            // listFiles returns null for a folder that cannot be read; then only ".." is shown.
            File[] files = directory.listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isDirectory() || mode != Mode.DIRECTORY_ONLY) {
                        // The trailing "/" marks folders; open relies on it to tell folders from
                        // files.
                        names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                    }
                }
            }
            adapter.clear();
            adapter.addAll(names);
        }

        public void open(String name) {
            if (name.equals("..")) {
                setCurrentDir(currentFile.getParentFile());
            } else if (name.endsWith("/")) {
                // The "/" marker is stripped to get the subfolder's real name.
                setCurrentDir(new File(currentFile, name.substring(0, name.length() - 1)));
            } else {
                // currentFile now points at the file itself, so getCurrentFile returns the file
                // rather than its folder.
                currentFile = new File(currentFile, name);
                new ConfirmClickListener(FileChooserDialog.this).onClick(FileChooserDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }
}
