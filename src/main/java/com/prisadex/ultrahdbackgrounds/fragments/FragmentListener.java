/*
 * Declares no methods; Sample_ImageFragment only checks in onAttach that its activity implements
 * it.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

public interface FragmentListener {
}
