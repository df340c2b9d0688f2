package generated.resources.styleable.attrs;

import com.spinbitapps.spintowin.spintoearn.R;

/** The styleable of ResizableGridView: 0 = max columns, 1 = min columns, 2 = initial columns. */
public class GridStyleables {
    public static final int[] ResizableGridView = R.styleable.ResizableGridView;
}
