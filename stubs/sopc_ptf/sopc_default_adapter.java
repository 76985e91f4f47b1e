// Stand-in for SOPC Builder: the adapter base class and its default insertion pass.
package sopc_ptf;

import java.util.*;

import sopc_library.sopc_class;

public class sopc_default_adapter {
	public void insert_adapters(sopc_system the_system, sopc_class the_class) {
		int count = 0;
		for (sopc_module module : new ArrayList<>(the_system.modules))
			for (sopc_master master : module.masters)
				count = insert_adapter(the_system, the_class, master, count);
	}

	protected int insert_adapter(sopc_system the_system, sopc_class the_class, sopc_master master, int count) {
		return count;
	}

	protected Collection getDisallowedSlaveSBIAssignments(sopc_slave slave) {
		return new ArrayList();
	}

	protected Collection get_immediate_slaves_but_not_tristate_bridge_slaves(sopc_system the_system, sopc_master master) {
		Collection result = new ArrayList();
		for (sopc_slave slave : master.slaves)
			if (!"avalon_tristate".equals(slave.sbi.get("Bus_Type"))) result.add(slave);
		return result;
	}

	protected sopc_module get_adapter(sopc_system the_system, sopc_class the_class) {
		sopc_module module = new sopc_module(the_class.name);
		for (String name : the_class.slaves) new sopc_slave(module, name);
		for (String name : the_class.masters) new sopc_master(module, name);
		return module;
	}

	protected void add_adapter_module_to_system(sopc_system the_system, sopc_module module, int count) {
		module.name += "_" + count;
		the_system.modules.add(module);
	}

	protected void insert_adapter_connection(sopc_master master, sopc_slave adapter_slave, sopc_master adapter_master, sopc_slave slave) {
		master.slaves.remove(slave);
		adapter_master.slaves.add(slave);
		if (!master.slaves.contains(adapter_slave)) master.slaves.add(adapter_slave);
		Collection disallowed = getDisallowedSlaveSBIAssignments(slave);
		slave.sbi.forEach((key, value) -> {
			if (!disallowed.contains(key)) adapter_slave.sbi.put(key, value);
		});
	}
}
