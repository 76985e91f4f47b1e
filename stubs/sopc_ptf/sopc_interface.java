// Stand-in for SOPC Builder: what a module's slaves and masters share, their SYSTEM_BUILDER_INFO.
package sopc_ptf;

import java.util.*;

public class sopc_interface {
	public final sopc_module module;
	public final String name;
	public final Map<String, String> sbi = new LinkedHashMap<>();

	sopc_interface(sopc_module module, String name) {
		this.module = module;
		this.name = name;
	}

	public String get_full_name() {
		return module.name + "/" + name;
	}

	public String toString() {
		return get_full_name();
	}

	public void set_sbi_assignment(String key, String value) {
		sbi.put(key, value);
	}

	public long get_sbi_int(String key, long default_value) {
		String value = sbi.get(key);
		if (value == null) return default_value;
		return value.startsWith("0x") ? Long.parseLong(value.substring(2), 16) : Long.parseLong(value);
	}
}
