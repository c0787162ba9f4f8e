/*
 * List row holder for a container of an AppTileView and a CheckBox; tapping the row flips the box
 * and the matching app's visible flag.
 */
package appgrid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obvonia.animalauralauncher.R;

import recycler.BaseViewHolder;

import applist.AppListAdapter;

public final class AppCheckHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener
{
	public final AppListAdapter adapter;
	public final AppTileView tile;
	public final CheckBox checkBox;

	/**
	 * Child 0 must be an AppTileView and child 1 a CheckBox, or the casts throw.
	 */
	public AppCheckHolder(AppListAdapter adapter, LinearLayout container)
	{
		super(container);
		this.adapter = adapter;
		this.tile = (AppTileView)container.getChildAt(0);
		this.checkBox = (CheckBox)container.getChildAt(1);
		container.setOnClickListener(this);
		container.setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View view)
	{
		return true;
	}

	@Override
	public void onClick(View point)
	{
		AppListAdapter adapter = this.adapter;
		CheckBox cb = this.checkBox;
		boolean flag=false;

		try
		{
			final int n = (Integer) point.getTag(R.string.TAG_POSITION);
			cb.setTag(Integer.valueOf(n));
			cb.setChecked(!cb.isChecked());

			// The row's tag holds the prior state: false makes the app visible and stores true, so
			// clicks alternate. A missing tag or a bad position is swallowed by the catch, after
			// the steps already done.
			flag = (Boolean) point.getTag(R.string.TAG_TRUE_FALSE);
			adapter.apps.get(n).visible = !flag;
			itemView.setTag(R.string.TAG_TRUE_FALSE, Boolean.valueOf(adapter.apps.get(n).visible));
		}
		catch (Exception e)
		{}
	}
}
