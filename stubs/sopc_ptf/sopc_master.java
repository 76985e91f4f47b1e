// Stand-in for SOPC Builder: a module's master and the slaves it is connected to.
package sopc_ptf;

import java.util.*;

public class sopc_master extends sopc_interface {
	public final List<sopc_slave> slaves = new ArrayList<>();

	public sopc_master(sopc_module module, String name) {
		super(module, name);
		module.masters.add(this);
	}
}
