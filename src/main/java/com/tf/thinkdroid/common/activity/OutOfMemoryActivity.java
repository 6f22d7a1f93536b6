/*
 * Shows an out-of-memory screen with two buttons: one closes only this screen, the other kills the
 * whole app process. The intent's "title" extra, when present, sets the window title, and its
 * "fatal" extra decides whether closing alone is offered.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

public class OutOfMemoryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_of_memory_activity);
        Intent intent = getIntent();

        Button b = (Button)findViewById(R.id.err_oom_ok_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button killVM_b = (Button)findViewById(R.id.err_oom_kill_button);
        killVM_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the app's own process at once, dropping every activity and all state in it,
                // not just this screen.
                Process.killProcess(Process.myPid());
            }
        });

        String title = intent.getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }

        // A missing "fatal" extra counts as true, so by default the OK button is hidden and only
        // the kill button remains.
        boolean fatal = intent.getBooleanExtra("fatal", true);
        if (fatal) {
            String head_txt = getString(R.string.msg_not_enough_memory);
            b.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.label_oom_err_msg)).setText(head_txt);
        }
    }
}
