/*
 * Prints the product name and its build version to standard output.
 */
package isus;

public final class VersionInfo {

        public static void main(String[] args) {
		System.out.println("isus [Version 6.0.53066]");
	}
}
