/*
 * Working replacement for support-v13's FragmentStatePagerAdapter (support-v13 is not served by any
 * registry): a pager adapter over android.app.FragmentManager that removes the fragments of pages
 * that leave the pager. Members used by this project only.
 */
package android.support.v13.app;

import java.util.ArrayList;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends FragmentManagerPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        Fragment fragment = getItem(position);
        hideUnlessPrimary(fragment);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        transaction().remove((Fragment) object);
    }
}
