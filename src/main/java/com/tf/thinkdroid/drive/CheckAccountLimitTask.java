/*
 * Decides off the UI thread whether the sign-in fragment needs its wizard, then hands the answer
 * back on the UI thread. It counts the locally available collections and the account's drawers on
 * the server. The result is stored in fragment.needsWizard before finishLogin runs, so finishLogin
 * can read it.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;

import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;

import java.util.List;

final class CheckAccountLimitTask extends AsyncTask<Void, Void, Boolean> {
    final SignInFragment fragment;

    Context context;
    ContentRequest account;

    @Override
    protected Boolean doInBackground(Void[] params) {
        return checkAccountLimit();
    }

    @Override
    protected void onPostExecute(final Boolean needs) {
        fragment.needsWizard = needs;
        fragment.finishLogin();
    }

    private Boolean checkAccountLimit() {
        int maxCollection = 2;
        int maxDocuments = 2;

        List<?> collections =
                CollectionProviderUtils.getAvailableCollections(context);

        // More than two of either means no wizard. For example, 3 collections returns FALSE here
        // without contacting the server, while 2 collections and 1 drawer fall through to TRUE.
        if (collections.size() > maxCollection) {
            return Boolean.FALSE;
        }

        List<?> docs = null;
        try {
            docs = SeltaTecDriveApi.getDrawers(account);
            if (docs.size() > maxDocuments) {
                return Boolean.FALSE;
            }
        } catch (SeltaTecException e) {
            e.printStackTrace();
        }
        return Boolean.TRUE;
    }

    public CheckAccountLimitTask(SignInFragment fragment, Context context, ContentRequest account) {
        this.fragment = fragment;
        this.context = context;
        this.account = account;
    }
}
