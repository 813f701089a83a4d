/*
 * Contract for objects that write their state to an object stream and read it back in the same
 * order.
 */
package com.zalsano.welder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface Saveable {
	public void saveData(ObjectOutputStream saveFile) throws IOException;
	public void loadData(ObjectInputStream saveFile) throws IOException, ClassNotFoundException;
}
