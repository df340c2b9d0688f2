/*
 * Shows a dialog asking the user to update the app, with English and Hindi lines that embed the
 * app_name string. Its button fires an ACTION_VIEW intent for a URL made of the playstorurl_front
 * string followed by the package name. The dialog cannot be cancelled with back or outside taps,
 * and its window is sized and made transparent after it is shown.
 */
package app.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.spinbitapps.spintowin.spintoearn.R;

public class UpdateDialog {
    public String message;
    public String title;
    public Activity activity;

    public UpdateDialog(Activity activity) {
        this.activity = activity;
    }

    public void showUpdateDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Inflating with a null parent drops the root view's layout params, which is why the
        // window size is set explicitly further down.
        View inflate = LayoutInflater.from(context).inflate(R.layout.updatenewdialog, null);
        dialog.setContentView(inflate);
        TextView updateButton = (TextView) inflate.findViewById(R.id.update);
        TextView updateTextEn = (TextView) inflate.findViewById(R.id.update_text_en);
        TextView updateTextHi = (TextView) inflate.findViewById(R.id.update_text_hi);
        StringBuilder englishText = new StringBuilder("Please update the ");
        englishText.append(context.getResources().getString(R.string.app_name));
        englishText.append(" , Do not miss latest Features.");
        updateTextEn.setText(englishText.toString());
        StringBuilder sb = new StringBuilder();
        sb.append("कृपया ");
        sb.append(context.getResources().getString(R.string.app_name));
        sb.append(" को अपडेट करें नवीनतम सुविधाओं को न चूकें");
        updateTextHi.setText(sb.toString());
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getResources().getString(R.string.playstorurl_front));
                    sb.append(context.getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // Full width and wrap-content height; the transparent background lets the inflated
        // layout's own background show instead of the default dialog frame.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
