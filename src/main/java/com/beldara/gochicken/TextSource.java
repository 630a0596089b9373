/*
 * Supplies text by integer index, and reading it may throw IOException.
 */
package com.beldara.gochicken;

import java.io.IOException;

public interface TextSource {

	String getText(final int index) throws IOException;
}
