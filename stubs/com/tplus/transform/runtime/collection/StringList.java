// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.collection;

import java.util.ArrayList;

/**
 * A list of strings; toString gives "[a, b]".
 */
public class StringList extends ArrayList<String> {
}
