// Stand-in for SOPC Builder: a module with its slaves, masters and WIZARD_SCRIPT_ARGUMENTS.
package sopc_ptf;

import java.util.*;

public class sopc_module {
	public String name;
	public final List<sopc_slave> slaves = new ArrayList<>();
	public final List<sopc_master> masters = new ArrayList<>();
	public final Map<String, String> wsa = new LinkedHashMap<>();

	public sopc_module(String name) {
		this.name = name;
	}

	public void set_wsa_assignment(String key, String value) {
		wsa.put(key, value);
	}

	public sopc_master get_master_by_name(String master_name) {
		for (sopc_master m : masters)
			if (m.name.equals(master_name)) return m;
		return null;
	}

	public sopc_slave get_slave_by_index(int index) {
		return slaves.get(index);
	}
}
