/*
 * Dialog that shows download progress in a custom bar on a 0 to 100 scale; callers show it and
 * then push values through setCurProgress.
 */
package com.dormero.liveapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dormero.liveapp.R;
import com.dormero.liveapp.widget.view.bar.CustomProgressBar;

public class VersionDownloadDialog extends Dialog {

    private Context mContent;
    private CustomProgressBar progress;

    public VersionDownloadDialog(Context context) {
        super(context, R.style.VersionDialogStyle);
        this.mContent = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_download);
        progress = findViewById(R.id.cpb_progresbar);
        // Values passed to setCurProgress are on this 0 to 100 scale, so 45 fills 45 of 100.
        progress.setMaxProgress(100);
        progress.setProgressColor(R.color.indigo600);
        progress.setProgressDesc("");
    }

    /**
     * Works only after onCreate has run, which happens when the dialog is first created or shown;
     * before that progress is null.
     */
    public void setCurProgress(int progressNum) {
        progress.setCurProgress(progressNum);
    }
}
