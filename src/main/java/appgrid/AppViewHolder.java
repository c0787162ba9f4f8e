/*
 * Grid view holder that keeps its adapter and AppIconView, and attaches an ItemHolder built from
 * itself, the adapter and 13 as the view's click handler.
 */
package appgrid;

import recycler.BaseViewHolder;

import handler.ItemHolder;

import gridlist.AppGridAdapter;

public final class AppViewHolder extends BaseViewHolder
{
	public final AppGridAdapter adapter;
	public final AppIconView view;

	public AppViewHolder(AppGridAdapter adapter, AppIconView view)
	{
		super(view);

		this.adapter = adapter;
		this.view = view;

		view.setOnClickListener(new ItemHolder(this, adapter, 13));
	}
}
