package com.installshield.dim.util;

import com.installshield.dim.DimException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimBuildVariable;
import com.installshield.dim.i18n.DimResourcesConst;
import com.installshield.dim.impl.LocalizedStringResolver;

import java.util.Hashtable;

/**
 * Replaces each "$(NAME)" in a source path with the value given for NAME by
 * the caller or, failing that, with the test value of the manifest's build
 * variable NAME.  Other text passes through unchanged.
 */
public class SourcePathStringResolver {
	private IDeveloperInstallationManifest dim;
	private Hashtable vars;

	public SourcePathStringResolver(IDeveloperInstallationManifest dim, Hashtable vars) {
		this.dim = dim;
		this.vars = vars;
	}


	public String resolveString(String s) throws DimException {
		StringBuffer sb = new StringBuffer();
		int pos = 0;
		int start = s.indexOf("$(");
		int end = (start == -1 ? -1 : s.indexOf(')', start + 2));
		while (end != -1) {
			String name = s.substring(start + 2, end);
			String value = (vars != null ? (String) vars.get(name) : null);
			if (value == null) {
				IDimBuildVariable bv = (name.trim().length() > 0 ? dim.getBuildVariable(name) : null);
				if (bv == null || bv.getTestValue() == null) {
					throw new DimException(LocalizedStringResolver.resolve(DimResourcesConst.NAME,
						DimResourcesConst.UNDEFINED_BUILD_VARIABLE, new String[] {name, s}));
				}
				value = bv.getTestValue();
			}
			sb.append(s.substring(pos, start)).append(value);
			pos = end + 1;
			start = s.indexOf("$(", pos);
			end = (start == -1 ? -1 : s.indexOf(')', start + 2));
		}
		return sb.append(s.substring(pos)).toString();
	}
}
