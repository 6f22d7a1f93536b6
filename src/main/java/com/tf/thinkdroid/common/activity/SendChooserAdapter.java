/*
 * Builds the share targets for an intent and draws them as chooser rows. The constructor queries
 * activities that handle the intent and keeps those matching the first result's priority and
 * default flag. It sorts them by display name, groups runs with equal labels, and gives group
 * members a subtitle to tell them apart. If exactly one SaveToSdcardActivity entry resolves, it is
 * inserted at position 0. getIntent turns a row position into an explicit copy of the original
 * intent aimed at that target. getView draws the label, the optional subtitle and an icon loaded
 * lazily.
 */
package com.tf.thinkdroid.common.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class SendChooserAdapter extends BaseAdapter {
	final SendChooserActivity activity;
	private final Intent intent;
	private final LayoutInflater inflater;
	private List targets;

	public SendChooserAdapter(SendChooserActivity activity, Context context, Intent intent) {
		this.activity = activity;
		this.intent = intent;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		List<ResolveInfo> infos = activity.packageManager.queryIntentActivities(intent, 65536);

		int ret;
		if(infos != null && (ret = infos.size()) > 0) {
			ResolveInfo i = infos.get(0);

			// At the first entry whose priority or default flag differs from entry 0, that entry
			// and all after it are removed and ret shrinks. For example, priorities [5,5,0,5]
			// leave two entries, and the outer loop then ends.
			for(int _closeGroup = 1; _closeGroup < ret; ++_closeGroup) {
				ResolveInfo _groupStart = infos.get(_closeGroup);
				if(i.priority != _groupStart.priority || i.isDefault != _groupStart.isDefault) {
					while(_closeGroup < ret) {
						infos.remove(_closeGroup);
						--ret;
					}
				}
			}

			// Sorting is only needed when two or more entries remain.
			if(ret > 1) {
				Collections.sort(infos, new ResolveInfo.DisplayNameComparator(activity.packageManager));
			}

			this.targets = new ArrayList();
			ResolveInfo rInfo = infos.get(0);
			int _groupStart1 = 0;
			CharSequence label1 = rInfo.loadLabel(activity.packageManager);

			int i1;
			for(i1 = 1; i1 < ret; ++i1) {
				if(label1 == null) {
					label1 = rInfo.activityInfo.packageName;
				}

				ResolveInfo tmp = infos.get(i1);
				CharSequence label2 = tmp.loadLabel(activity.packageManager);
				if(label2 == null) {
					label2 = tmp.activityInfo.packageName;
				}

				// Consecutive entries with equal labels form one group. For example, labels
				// [A,B,B,C] yield groups 0..0, 1..2 and 3..3, and each group is flushed when the
				// label changes.
				if(!label2.equals(label1)) {
					this.addGroup(infos, _groupStart1, i1 - 1, rInfo, label1);
					_groupStart1 = i1;
					rInfo = tmp;
					label1 = label2;
				}
			}

			// Flushes the last run, which the loop never closes itself.
			this.addGroup(infos, _groupStart1, ret - 1, rInfo, label1);
		}

		// An explicit intent to SaveToSdcardActivity; the target is added only when exactly one
		// activity resolves for it.
		Intent j = new Intent(context, SaveToSdcardActivity.class);
		List<ResolveInfo> ResolveInfos = activity.packageManager.queryIntentActivities(j, 65536);
		if(ResolveInfos.size() == 1) {
			ResolveInfo ri = ResolveInfos.get(0);
			if(this.targets == null) {
				this.targets = new ArrayList();
			}

			this.targets.add(0, new ShareTarget(activity, ri, ri.loadLabel(activity.packageManager), null));
		}

	}

	/**
	 * A single-entry group is added with no subtitle. A larger group gives each member its
	 * application label as subtitle, unless some label is null or repeats inside the group; then
	 * package names are used so that rows stay distinguishable. Nothing is added when the group's
	 * first entry belongs to this activity's package.
	 */
	private void addGroup(List infos, int i, int end, ResolveInfo ri, CharSequence label2) {
		if(end - i + 1 == 1) {
			if(!ri.activityInfo.packageName.equals(this.activity.getPackageName())) {
				ShareTarget start = new ShareTarget(this.activity, ri, label2, null);
				this.targets.add(start);
			}
		} else {
			boolean usePackageName = false;
			CharSequence target = ri.activityInfo.applicationInfo.loadLabel(this.activity.packageManager);
			if(target == null) {
				usePackageName = true;
			}

			HashSet labelSet;
			if(!usePackageName) {
				labelSet = new HashSet();
				labelSet.add(target);

				for(int hs = i + 1; hs <= end; ++hs) {
					ResolveInfo ri1 = (ResolveInfo)infos.get(hs);
					CharSequence applabel = ri1.activityInfo.applicationInfo.loadLabel(this.activity.packageManager);
					// A null or duplicate application label would leave two rows looking alike, so
					// the whole group falls back to package names.
					if(applabel == null || labelSet.contains(applabel)) {
						usePackageName = true;
						break;
					}

					labelSet.add(applabel);
				}

				labelSet.clear();
			}

			while(i <= end) {
				ResolveInfo member = (ResolveInfo)infos.get(i);
				if(!ri.activityInfo.packageName.equals(this.activity.getPackageName())) {
					ShareTarget target2;
					if(usePackageName) {
						target2 = new ShareTarget(this.activity, member, label2, member.activityInfo.packageName);
						this.targets.add(target2);
					} else {
						target2 = new ShareTarget(this.activity, member, label2, member.activityInfo.applicationInfo.loadLabel(this.activity.packageManager));
						this.targets.add(target2);
					}
				}

				++i;
			}
		}

	}

	/**
	 * Returns null while there are no targets. Otherwise returns a copy of the original intent, so
	 * the stored intent is never changed by adding flags or a component.
	 */
	public final Intent getIntent(int pos) {
		Intent ret;
		if(this.targets == null) {
			ret = null;
		} else {
			ShareTarget target = (ShareTarget)this.targets.get(pos);
			Intent intent = new Intent(this.intent);
			// FLAG_ACTIVITY_FORWARD_RESULT passes the chosen activity's result back to whoever
			// started this chooser, not to the chooser itself.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			ActivityInfo ai = target.info.activityInfo;
			intent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
			ret = intent;
		}

		return ret;
	}

	@Override
	public final int getCount() {
		return this.targets != null?this.targets.size():0;
	}

	@Override
	public final Object getItem(int i) {
		// The item is just the position; callers get the real data through getIntent.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long)i;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.resolve_list_item, parent, false);
			// The icon size is set only when a row is first inflated, so recycled rows keep that
			// size.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				final ImageView icon = (ImageView) convertView.findViewById(R.id.resolve_list_item_icon);
				final ViewGroup.LayoutParams iconLp = icon.getLayoutParams();
				iconLp.width = iconLp.height = activity.iconSize;
			}
		}
		// getCount reports 0 when targets is null, so this runs only once targets exist.
		ShareTarget target = (ShareTarget)this.targets.get(i);
		TextView t = (TextView)convertView.findViewById(R.id.resolve_list_item_text1);
		TextView subtitle = (TextView)convertView.findViewById(R.id.resolve_list_item_text2);
		ImageView img = (ImageView)convertView.findViewById(R.id.resolve_list_item_icon);
		t.setText(target.label);
		if(target.subtitle != null) {
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(target.subtitle);
		} else {
			subtitle.setVisibility(View.GONE);
		}

		// Each icon is loaded once, on its first display, and then cached in the ShareTarget for
		// reuse.
		if(target.icon == null) {
			target.icon = target.info.loadIcon(this.activity.packageManager);
		}

		img.setImageDrawable(target.icon);
		return convertView;
	}

}
