/*
 * Runs setBusy on the handler's thread for handleLowMemory when isCurrentThread returns false.
 */
package com.tf.thinkdroid.write;

final class WriteActivity$3 implements Runnable {
        
    final WriteActivity this$0;
    
    WriteActivity$3(WriteActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this$0.setBusy();
    }

}
