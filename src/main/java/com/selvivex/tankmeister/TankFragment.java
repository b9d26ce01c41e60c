/*
 * Common base of the list and map fragments, adding no members.
 */
package com.selvivex.tankmeister;

import com.selvivex.lib.TailoredSherlockFragment;

public class TankFragment extends TailoredSherlockFragment {

}
