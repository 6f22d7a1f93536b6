/*
 * Renders sync comparison results as list rows, each with an icon, a title, the client and server
 * last-modified dates with their statuses, and two buttons. A row handles either a collection
 * record or a client file. Its buttons start a ClickSyncTask for just that row's result, one
 * pushing client to server and the other server to client.
 */
package com.tf.thinkdroid.drive.sync;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ClientCollectionFile;
import com.tf.thinkdroid.drive.data.CollectionFile;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;

import java.util.ArrayList;
import java.util.Date;

final class SyncResultAdapter extends ArrayAdapter {
    /**
     * Supplies the activity for resources and is handed to every ClickSyncTask the rows create.
     */
    final SyncResultFragment fragment;

    public SyncResultAdapter(SyncResultFragment syncResultFragment,
            Context context) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0);
        fragment = syncResultFragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ClientCollectionFile colFile;
        CollectionFile colRemoteFile;
        CollectionRecord col;
        Collection2 colRemoteCol;

        // If the item is neither type, the row shows no icon and an empty title and description.
        Drawable icon = null;
        String title = "";
        String desc = "";

        SyncContentResult result = (SyncContentResult) getItem(position);

        // Reuses a recycled row when one is given; only new rows are inflated.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.syncresult_item, null);
        }
        else {
            view = convertView;
        }

        /* Icon, Title, Desc */
        if (result.item instanceof CollectionRecord) {
            col = (CollectionRecord) result.item;
            colRemoteCol = (Collection2) result.entry;

            // mutate() gives this row its own drawable state, so coloring it does not recolor the
            // shared drawable used elsewhere.
            icon = fragment.getActivity().getResources()
                    .getDrawable(R.drawable.ic_circle).mutate();
            if (icon instanceof GradientDrawable) {
                ((GradientDrawable) icon).setColor(col.color);
            }

            title = "Collection : " + col.name;

            String cLocalDate = DriveUtils.formatDate(getContext(), new Date(col
                    .getLastModified()));
            // A missing server entry leaves the server date empty, so the second line reads
            // "server lastModified : (" followed by the remote status and ")".
            String cRemoteDate = colRemoteCol == null ? "" : DriveUtils.formatDate(getContext(), new Date(
                    colRemoteCol.getLastModified()));

            desc = "client lastModified : " + cLocalDate + "("
                    + result.localStatus + ")" + "\nserver lastModified : "
                    + cRemoteDate + "(" + result.remoteStatus + ")";

        }
        else if (result.item instanceof ClientCollectionFile) {
            colFile = (ClientCollectionFile) result.item;
            colRemoteFile = (CollectionFile) result.entry;

            // File rows take their icon from the file name and also use that name as the title.
            icon = FileIcons.getFileIcon(getContext(), colFile.getName());
            title = colFile.getName();

            String cLocalDate = DriveUtils.formatDate(getContext(), new Date(colFile
                    .getLastModified()));
            String cRemoteDate = colRemoteFile == null ? "" : DriveUtils.formatDate(getContext(), new Date(
                    colRemoteFile.getLastModified()));

            desc = "client lastModified : " + cLocalDate + "("
                    + result.localStatus + ")" + "\nserver lastModified : "
                    + cRemoteDate + "(" + result.remoteStatus + ")";
        }

        // set icon
        ImageView iconView = (ImageView) view.findViewById(R.id.default_list_item_icon);
        iconView.setImageDrawable(icon);

        // set title
        TextView titleView = (TextView) view
                .findViewById(R.id.default_list_item_title);
        titleView.setText(title);

        // set desc
        TextView descView = (TextView) view
                .findViewById(R.id.default_list_item_desc);
        descView.setText(desc);

        // Wraps this row's single result in a list, since ClickSyncTask is given a list of
        // results.
        ArrayList<SyncContentResult> selectRowItem = new ArrayList<SyncContentResult>();
        selectRowItem.add(result);

        // set button action
        Button clientToServerBtn = (Button) view
                .findViewById(R.id.sync_client_to_Server);
        // true makes this button sync client to server; the other button passes false for server
        // to client.
        clientToServerBtn.setOnClickListener(new ClickSyncTask(fragment,
                getContext(), selectRowItem, true));

        Button serverToClientBtn = (Button) view
                .findViewById(R.id.sync_server_to_Client);
        serverToClientBtn.setOnClickListener(new ClickSyncTask(fragment,
                getContext(), selectRowItem, false));

        return view;
    }
}
