package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** The main screen's tab pages, in the order they are added; they have no titles. */
public class MainPagerAdapter extends FragmentAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }
}
