// Stand-in for SOPC Builder: a component class, read from its class.ptf.
package sopc_library;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

public class sopc_class {
	public String name;
	public final List<String> slaves = new ArrayList<>(), masters = new ArrayList<>();

	public sopc_class(String ptf_file) throws IOException {
		String[] words = Files.readString(Path.of(ptf_file)).split("\\s+");
		for (int i = 0; i + 1 < words.length; i++)
			if (words[i].equals("CLASS")) name = words[i + 1];
			else if (words[i].equals("SLAVE")) slaves.add(words[i + 1]);
			else if (words[i].equals("MASTER")) masters.add(words[i + 1]);
	}
}
