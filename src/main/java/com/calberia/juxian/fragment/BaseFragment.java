package com.calberia.juxian.fragment;

/**
 * Fragment基类: the base of the work-group tab; it is the part's support-library fragment base
 * (BaseFragment2) under the name that tab uses.
 */
public abstract class BaseFragment extends BaseFragment2 {
}
