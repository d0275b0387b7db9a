/*
 * Declares an empty fragment with no view or behaviour of its own.
 */
package com.ts.fragment;

import androidx.fragment.app.Fragment;

public class FragmentExplore extends Fragment {

}
