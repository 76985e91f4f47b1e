/*
 * Checks MasterYAdapter on systems built by sopc_builder: a CPU master's three slaves should be
 * split into a tree of two adapter modules with the asserted settings and links, while masters
 * with two slaves, two slaves at one address or one slave get no adapter.
 */
package selnetro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sopc_library.sopc_class;
import sopc_ptf.*;

public class MasterYAdapterTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty system.
	 */
	sopc_system system = new sopc_system();
	MasterYAdapter adapter = new MasterYAdapter();

	@Test
	public void splitsSlavesIntoTree() throws Exception {
		sopc_master cpu = sopc_builder.build(system, "cpu/data_master:32", "ram:0:0x1000", "uart:0x1000:0x20", "rom:0x80000000:0x800");
		// The test expects Read_Wait_States from ram to reach the top adapter's slave, but not
		// Maximum_Pending_Read_Transactions.
		cpu.slaves.get(0).set_sbi_assignment("Read_Wait_States", "1");
		cpu.slaves.get(0).set_sbi_assignment("Maximum_Pending_Read_Transactions", "4");
		assertEquals(2, adapter.insert_adapter(system, new sopc_class("class.ptf"), cpu, 0));
		// build added cpu, ram, uart and rom as modules 0 to 3, so the two adapters are modules 4
		// and 5.
		sopc_module top = system.modules.get(4), low = system.modules.get(5);
		assertEquals("[master_y_adapter_0/upstream]", cpu.slaves.toString());
		// The split bit is 31: rom at 0x80000000 has it set, while ram at 0 and uart at 0x1000
		// have it clear.
		assertEquals("{low_downstream_address_range=31, high_downstream_address_range=31, low_downstream_address_value=0, high_downstream_address_value=1}", top.wsa.toString());
		// 4294967296 is 2 to the 32nd, the whole 32-bit address space.
		assertEquals("{Base_Address=0, Address_Span=4294967296, Address_Width=32, Read_Wait_States=1, Data_Width=32}", top.slaves.get(0).sbi.toString());
		assertEquals("{Address_Width=31, Data_Width=32}", top.masters.get(1).sbi.toString());
		assertEquals("[master_y_adapter_1/upstream][rom/s1]", "" + top.masters.get(0).slaves + top.masters.get(1).slaves);
		assertEquals("[ram/s1][uart/s1]", "" + low.masters.get(0).slaves + low.masters.get(1).slaves);
	}

	@Test
	public void insertsNothingWithoutDifferingSlaves() throws Exception {
		sopc_class the_class = new sopc_class("class.ptf");
		sopc_master two = sopc_builder.build(system, "cpu/two:32", "ram:0:0x1000", "rom:0x2000:0x800");
		sopc_master same = sopc_builder.build(system, "dma/same:32", "a:0x10:0x10", "b:0x10:0x10");
		sopc_master one = sopc_builder.build(system, "io/one:32", "uart:0:0x20");
		adapter.insert_adapters(system, the_class);
		assertEquals("[ram/s1, rom/s1]", two.slaves.toString());
		assertEquals(3, adapter.insert_adapter(system, the_class, one, 3));
		assertEquals(3, adapter.insert_adapter(system, the_class, same, 3));
		// The three builds added 3, 3 and 2 modules, so a total of 8 means no adapter module was
		// added.
		assertEquals(8, system.modules.size());
	}
}
