package selnetro;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import sopc_library.sopc_class;

import sopc_ptf.sopc_default_adapter;
import sopc_ptf.sopc_master;
import sopc_ptf.sopc_module;
import sopc_ptf.sopc_slave;
import sopc_ptf.sopc_system;

public class MasterYAdapter extends sopc_default_adapter {
	//get this in getSlaveAddressDifferentiator so we don't have to recompute it in setAddressPTFAssignments
	long upstreamBaseAddress, upstreamEndAddress;
	
	public void insert_adapters(sopc_system the_system, sopc_class the_class) {
		//disables the default adapter insertion routine
	}
	
	protected int insert_adapter(sopc_system the_system, sopc_class the_class, sopc_master adapter_ref_master, int adapterCount) {
		Collection slaves = get_immediate_slaves_but_not_tristate_bridge_slaves(the_system, adapter_ref_master);

		// A single slave needs no adapter, which also ends the recursion.
		if (slaves.size() > 1) {
			//if all slaves have the same address, then we don't want to add the adapter
			long differentiatingBit = getSlaveAddressDifferentiator(slaves);

			//if there is one bit that differentiates all of the slaves...
			if (differentiatingBit != 0) {
				// Truncating log2 gives the index of the highest set bit. Example: min base
				// 0x1000, max base 0x3000 gives XOR 0x2000 and index 13.
				int differentiatingBitIndex = (int)(Math.log(differentiatingBit) / Math.log(2));

				//create the new adapter
				sopc_module adapter_module = get_adapter(the_system, the_class);
				String differentiatingBitIndexString = Integer.toString(differentiatingBitIndex);
				adapter_module.set_wsa_assignment("low_downstream_address_range", differentiatingBitIndexString);
				adapter_module.set_wsa_assignment("high_downstream_address_range", differentiatingBitIndexString);
				adapter_module.set_wsa_assignment("low_downstream_address_value", "0");
				adapter_module.set_wsa_assignment("high_downstream_address_value", "1");

				// add the adapter to the system
				add_adapter_module_to_system(the_system, adapter_module, adapterCount);
				adapterCount++;

				//hook up the new adapter's upstream slave to adapter_ref_master
				sopc_master low_master = adapter_module.get_master_by_name("low_downstream");
				sopc_master high_master = adapter_module.get_master_by_name("high_downstream");
				sopc_slave adapter_slave = adapter_module.get_slave_by_index(0);

				//set address assignments on the adapter {base span width}
				setAddressPTFAssignments(adapter_slave);
				
				//hook up new adapter master (low_master & high_master) to appropiate slaves
				Iterator i = slaves.iterator();
				while(i.hasNext()) {
					sopc_slave slv = (sopc_slave)i.next();
					// Slaves with the split bit clear go to the low master and the rest to the
					// high master.
					if((slv.get_base_address_value() & (1L<<(differentiatingBitIndex))) == 0) {
						insert_adapter_connection(adapter_ref_master, adapter_slave, low_master, slv);
					} else {
						insert_adapter_connection(adapter_ref_master, adapter_slave, high_master, slv);
					}
				}
				
				//set the address width for the downstream adapters
				//to the upstream adapter's address width minus one
				String newAddrWidth = Long.toString(adapter_slave.get_sbi_int("Address_Width", 0) - 1);
				low_master.set_sbi_assignment("Address_Width", newAddrWidth);
				high_master.set_sbi_assignment("Address_Width", newAddrWidth);

				//adjust the data width of the adapter slave to match the master data width
				String newDataWidth = Long.toString(adapter_ref_master.get_sbi_int("Data_Width", 0));
				adapter_slave.set_sbi_assignment("Data_Width", newDataWidth);
				low_master.set_sbi_assignment("Data_Width", newDataWidth);
				high_master.set_sbi_assignment("Data_Width", newDataWidth);
				
				// Each downstream master is split again until it has at most one slave or its
				// slaves share a base. The count is threaded through so every adapter added gets
				// the next index.
				adapterCount = insert_adapter(the_system, the_class, low_master, adapterCount);
				adapterCount = insert_adapter(the_system, the_class, high_master, adapterCount);
			}
		}						
		return adapterCount;
	}
	
	/**
	 * Reads the upstream fields that getSlaveAddressDifferentiator set for this level, so it must
	 * run before the recursive insert_adapter calls overwrite them.
	 */
	private void setAddressPTFAssignments(sopc_slave adapter_slave) {		
		//Compute address assignments from upstream & downstream slaves
		long baseAddress = upstreamBaseAddress;
		long endAddress = upstreamEndAddress;
		long differentiatingBit = endAddress ^ baseAddress;

		long spanMask = 0;
		long greatestBitMask = (long)(Math.floor(Math.log(differentiatingBit) / Math.log(2)));
		// Shift binds looser than +, so this is 1L << (index + 1); minus one gives a mask of all
		// bits up to the top differing bit. Example: base 0x1000, end 0x3FFF gives XOR 0x2FFF,
		// index 13, mask 0x3FFF, computed base 0, span 0x4000, width 14.
		greatestBitMask = 1L << greatestBitMask + 1;
		greatestBitMask--; 
		spanMask = endAddress | greatestBitMask;

		long computedBaseAddress = baseAddress & ~greatestBitMask;
		long computedSpan = spanMask + 1 - computedBaseAddress;
		long computedWidth = (long)(Math.floor(Math.log(spanMask) / Math.log(2)))+1;
		
		adapter_slave.set_sbi_assignment("Base_Address", Long.toString(computedBaseAddress));
		adapter_slave.set_sbi_assignment("Address_Span", Long.toString(computedSpan));
		adapter_slave.set_sbi_assignment("Address_Width", Long.toString(computedWidth));        		
	}
	
	protected Collection getDisallowedSlaveSBIAssignments(sopc_slave slv) {
		Collection result = new Vector();
		result.add("Base_Address");
		result.add("Address_Span");
		result.add("Address_Width");
		result.add("Maximum_Pending_Read_Transactions");
		result.add("Data_Width");
		return result;
	}
	
	private long getSlaveAddressDifferentiator(Collection slaves) {
		long minBaseAddress = Long.MAX_VALUE;
		long maxEndAddress = Long.MIN_VALUE;
		long maxBaseAddress = Long.MIN_VALUE;

		Iterator i = slaves.iterator();
		while (i.hasNext()) {
			sopc_slave slv = (sopc_slave)i.next();
			if (!slv.has_base_address()) continue;

			long slvBaseAddress = slv.get_base_address_value();
			long slvEndAddress = slv.compute_end_address();

			//if this slave's base is less than lowest base, set the slaves
			//base as the lowest base
			if(slvBaseAddress < minBaseAddress)
				minBaseAddress = slvBaseAddress;

			//if this devices end is greater than then set that as max end
			if(slvEndAddress > maxEndAddress)
				maxEndAddress = slvEndAddress;

			if(slvBaseAddress > maxBaseAddress)
				maxBaseAddress = slvBaseAddress;
		}

		// Only base addresses are compared, so the split bit is the highest bit where the lowest
		// and highest bases differ.
		long differentiatingBit = minBaseAddress ^ maxBaseAddress;

		//if we return 0 as differentiatingBit, then no address bits were different
		//and all slaves have the same address
		
		//set the real upstream span params for later use in the PTF evaluation
		upstreamBaseAddress = minBaseAddress;
		upstreamEndAddress = maxEndAddress;		
		
		return differentiatingBit;		
	}		
}
