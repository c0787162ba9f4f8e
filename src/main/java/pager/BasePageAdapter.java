/*
 * Adapts ViewPager's adapter callbacks to shorter hooks. The framework's destroyItem with a
 * position and its start/finishUpdate with a container each forward to an overload without that
 * argument, and the update hooks do nothing unless overridden.
 */
package pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter whose update hooks take no container and whose destroyItem takes no position.
 */
public abstract class BasePageAdapter extends PagerAdapter {
    public abstract void destroyItem(ViewGroup container, Object object);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem(container, object);
    }

    public void startUpdate() {
    }

    public void finishUpdate() {
    }

    @Override
    public void startUpdate(ViewGroup container) {
        startUpdate();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        finishUpdate();
    }
}
