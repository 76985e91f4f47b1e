// Stand-in for SOPC Builder: a system, the list of its modules.
package sopc_ptf;

import java.util.*;

public class sopc_system {
	public final List<sopc_module> modules = new ArrayList<>();
}
