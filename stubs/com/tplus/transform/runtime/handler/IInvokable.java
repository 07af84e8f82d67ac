// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime.handler;

import com.tplus.transform.runtime.TransformContext;
import com.tplus.transform.runtime.TransformException;

public interface IInvokable {

	Object run(Object[] args, TransformContext cxt) throws TransformException;
}
