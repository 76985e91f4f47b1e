// Stand-in for SOPC Builder: a module's slave and its address.
package sopc_ptf;

public class sopc_slave extends sopc_interface {
	public sopc_slave(sopc_module module, String name) {
		super(module, name);
		module.slaves.add(this);
	}

	public boolean has_base_address() {
		return sbi.containsKey("Base_Address");
	}

	public long get_base_address_value() {
		return get_sbi_int("Base_Address", 0);
	}

	public long compute_end_address() {
		return get_base_address_value() + get_sbi_int("Address_Span", 0) - 1;
	}
}
