/*
 * Shows an activation prompt with two buttons and reports the choice to the caller through the
 * "activate_later" result extra. "Activate now" starts a new ActivationThread. Results come back
 * through reportSuccess and reportResult, which post to a Handler created with the activity, so
 * the dialogs are shown on its thread. Dialog ids are 0 for success, 1, 2, 3 and 11 for failure
 * messages, and 4 for a cancellable progress dialog. The extra is true for "later" or Back and
 * false after the success dialog is closed.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.widget.MessageProgressDialog;

/**
 * This class provides a feature to activate product. It supports in case of internet connection failure, or activation failure
 * and others.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ActivationActivity extends Activity implements OnClickListener {
  
  /** Handler */
  private Handler handler = new Handler(); 
  /** Activation thread */
  ActivationThread activationThread;
  
  /**
   * Display message at success activation.
   */
  final void reportSuccess(){
    // If the activity is already finishing, the result is dropped, so no dialog is shown on a
    // closing window.
    if(isFinishing()){
      return;
    }
    handler.post(new Runnable(){
      public void run() {
        showDialog(0);
      }
    });
  }
  
  /**
   * Display message at failed activation.
   *
   * @param reasonID
   *    id
   */
  final void reportResult(final int reasonID) { 
    if(isFinishing()){
      return;
    }
    // The progress dialog (id 4) is removed first. The reason dialog appears 500 ms later, so the
    // two dialogs do not overlap. reasonID should be one of the ids that onCreateDialog handles;
    // for any other id onCreateDialog returns null.
    this.handler.post(new Runnable(){
      public void run() {
        ActivationActivity.this.removeDialog(4);
      }
    });
    this.handler.postDelayed(new Runnable(){
      public void run() {
        showDialog(reasonID);
      }
    }, 500);
    
  }
  
  /** {@inheritDoc} */
  public void onClick(final View v) {
      
      final int id = v.getId();
      if(id == R.id.activate_now){
          // Every tap creates and starts a new thread; the field keeps only the latest one, which
          // the progress dialog's cancel listener interrupts.
          activationThread = new ActivationThread(this);
          activationThread.start();          
      } else if(id == R.id.activate_later) {
          // Returning activate_later=true tells the caller the user deferred activation; the
          // activity then closes.
          setResult(RESULT_OK, getIntent().putExtra("activate_later", true));          
          finish();
      }
  }
  
    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activation_main);   

        TextView activate_desc = (TextView) findViewById(R.id.activate_desc);
        // The description format takes the "activate now" button label and the activity title as
        // its two arguments.
        activate_desc.setText(String.format(getString(R.string.activate_desc), getString(R.string.activate_now), getTitle()));
        Button activate_now = (Button) findViewById(R.id.activate_now);
        activate_now.setOnClickListener(this);
        Button activate_later = (Button) findViewById(R.id.activate_later);
        activate_later.setOnClickListener(this);
    }
    
    /** Activation Status Messages */
    @Override
    protected Dialog onCreateDialog(final int id) {
      
        Dialog dialog = null;
        
        switch (id) {
        case 0:
            dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getTitle())
            .setMessage(R.string.activate_result_ok)
            .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
              public void onClick(final DialogInterface dialog, final int whichButton) {
                  // Closing the success dialog is the only path in this class that returns
                  // activate_later=false before finishing.
                  Intent intent = getIntent().putExtra("activate_later", false);
                  setResult(RESULT_OK, intent);
                  ActivationActivity.this.finish();
              }
            })
            .create();
            break;
            
        case 1:
            dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getTitle())
            .setMessage(R.string.activate_result_failed_network_error)
            .setPositiveButton(R.string.close, null)
            .create();
            break;
            
        case 2:
            dialog =  new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getTitle())
            .setMessage(String.format(getString(R.string.activate_result_failed_invalid_hardware), getString(R.string.app_name)))
            .setPositiveButton(R.string.close, null)
            .create();
            break;
            
        case 3:
            dialog =  new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getTitle())
            .setMessage(R.string.activate_result_failed_server_error)
            .setPositiveButton(R.string.close, null)
            .create();
            break;
            
        case 11:
            dialog =  new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(getTitle())
            .setMessage(R.string.msg_failed)
            .setPositiveButton(R.string.close, null)
            .create();
            break;
        case 4:
            MessageProgressDialog dialog2 = new MessageProgressDialog(this);
            dialog = dialog2;
            // Cancelling the progress dialog interrupts the running thread and clears the field,
            // so the next tap starts a fresh thread.
            dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(final DialogInterface dialog) {
                    if (activationThread != null) {
                        activationThread.interrupt();
                    }
                    activationThread = null;
                }
              });
            dialog2.setMessage(getText(R.string.msg_processing));
            break;
        }
        return dialog;
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back returns the same result as "activate later". The call to super still runs the
        // default key handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, getIntent().putExtra("activate_later", true));  
        }
        return super.onKeyDown(keyCode, event);
    }

    /** {@inheritDoc} */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
