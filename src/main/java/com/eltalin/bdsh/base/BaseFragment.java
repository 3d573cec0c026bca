package com.eltalin.bdsh.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the rider fragments.
 */
public class BaseFragment extends Fragment {
}
