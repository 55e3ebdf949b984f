package com.calberia.juxian.fragment;

/**
 * 位置页: the home screen keeps a slot of this type beside its tabs; the work-group page stands in
 * the location tab's place, so this page shows nothing of its own.
 */
public class LocationFragment extends BaseFragment2 {
}
