package com.ixribex.accelerator.base;

/**
 * Fragment that loads its data on first display instead of on creation. In a ViewPager whose
 * adapter resumes only the current page, onResume marks the page being shown.
 */
public class LazyLoadFragment extends BaseFragment {

    private boolean isLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts empty, so it loads again when next shown.
        isLoaded = false;
    }

    /**
     * Runs once, the first time this fragment is shown with its view in place.
     */
    protected void lazyLoad() {
    }
}
