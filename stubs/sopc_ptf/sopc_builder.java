// Stand-in for SOPC Builder running an adapter class on a system built from the arguments.
package sopc_ptf;

import java.util.Arrays;

import sopc_library.sopc_class;

public class sopc_builder {
	// args: module/master:data_width, then slave_module:base:span a slave s1 of that master
	public static sopc_master build(sopc_system the_system, String... args) {
		String[] m = args[0].split("[/:]");
		sopc_module master_module = new sopc_module(m[0]);
		the_system.modules.add(master_module);
		sopc_master master = new sopc_master(master_module, m[1]);
		master.set_sbi_assignment("Data_Width", m[2]);
		for (int i = 1; i < args.length; i++) {
			String[] s = args[i].split(":");
			sopc_module module = new sopc_module(s[0]);
			the_system.modules.add(module);
			sopc_slave slave = new sopc_slave(module, "s1");
			slave.set_sbi_assignment("Base_Address", s[1]);
			slave.set_sbi_assignment("Address_Span", s[2]);
			master.slaves.add(slave);
		}
		return master;
	}

	// args: class.ptf, adapter class, then build's
	public static void main(String[] args) throws Exception {
		sopc_class the_class = new sopc_class(args[0]);
		sopc_default_adapter adapter = (sopc_default_adapter) Class.forName(args[1]).getDeclaredConstructor().newInstance();
		sopc_system the_system = new sopc_system();
		sopc_master master = build(the_system, Arrays.copyOfRange(args, 2, args.length));
		adapter.insert_adapters(the_system, the_class);
		adapter.insert_adapter(the_system, the_class, master, 0);
		for (sopc_module module : the_system.modules) {
			System.out.println("MODULE " + module.name + " " + module.wsa);
			for (sopc_slave s : module.slaves) System.out.println("  SLAVE " + s.name + " " + s.sbi);
			for (sopc_master s : module.masters) System.out.println("  MASTER " + s.name + " " + s.sbi + " -> " + s.slaves);
		}
	}
}
