/*
 * Runs AppTest.main with standard output captured and checks that the printed text shows a JSON
 * dump, a rebuilt second character and a true comparison.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class AppTestTest {

	@Test
	void rollsSavesAndRebuildsACharacter() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			// Run from the repository root, where the strings file is found.
			AppTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString(StandardCharsets.UTF_8);
		// These markers contain \n, so they match only where println ends lines with \n.
		assertTrue(printed.contains("--------------- JSON ---------------------\n{"), printed);
		assertTrue(printed.contains("--------------- CHAR2 --------------------\nNombre: "), printed);
		assertTrue(printed.contains("Compare: true"), printed);
	}
}
