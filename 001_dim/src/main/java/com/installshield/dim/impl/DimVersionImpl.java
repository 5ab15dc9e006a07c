/*
 * Holds a four-part version number (major, minor, build and revision) and converts it to and from
 * XML attributes and a dotted string. Every constructor funnels into the six-argument one, which
 * passes the values through configureObject and so through the setters. As a result, major and
 * minor get the same non-blank check whether they come from a caller, from construction or from
 * parse. parse gathers all attributes first and configures the object only once both major and
 * minor are present. write emits just the attributes and leaves the enclosing element to the
 * caller.
 */
package com.installshield.dim.impl;

import com.installshield.dim.IDimVersion;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;

import java.util.Enumeration;

class DimVersionImpl extends AbstractDimObject implements 
                            IDimVersion {
                        	
    /**
     * With no version given, the object starts as 1.0 with no build or revision; the null build
     * and revision defaults are also the default arguments handed to the writer for those optional
     * attributes.
     */
    private static final String DEFAULT_MAJOR = "1";
    private static final String DEFAULT_MINOR = "0";
    private static final String DEFAULT_BUILD = null;
    private static final String DEFAULT_REVISION = null; 		
	
	// attributes
    private String major;
    private String minor;
    private String build;
    private String revision;

    protected DimVersionImpl(   DeveloperInstallationManifestImpl dim,
                       			AbstractDimObject parent) {
        this(   DEFAULT_MAJOR,
        		DEFAULT_MINOR,
        		DEFAULT_BUILD,
        		DEFAULT_REVISION,
                dim,
                parent);
    }

    protected DimVersionImpl(   String major, 
                                String minor, 
                                DeveloperInstallationManifestImpl dim,
                       			AbstractDimObject parent) {
        this(   major,
                minor,
        		DEFAULT_BUILD,
        		DEFAULT_REVISION,
                dim,
                parent);
    }

    protected DimVersionImpl(   String major,
                                String minor,
                                String build,
                                DeveloperInstallationManifestImpl dim,
                       			AbstractDimObject parent) {
        this(major, 
                minor, 
                build, 
        		DEFAULT_REVISION,
                dim,
                parent);
    }
                        	
    protected DimVersionImpl(   String major, 
                                String minor,
                                String build, 
                                String revision,
                                DeveloperInstallationManifestImpl dim,
                                AbstractDimObject parent) {
        super(dim, parent);
        // Runs after the base constructor because the setters route errors through
        // handleAsThrowable, which is inherited from the base class.
        configureObject(major, minor, build, revision);
    }

    private void configureObject(   String major, 
                                    String minor, 
                                    String build, 
                                    String revision) {

        // set the attributes through the public set methods
        setMajor(major);
        setMinor(minor);
        setBuild(build);
        setRevision(revision);
	}

    protected void parse(IDimXmlNode node) throws DimParseException {
        // major and minor start null here rather than at their defaults, so an element missing
        // either attribute fails instead of quietly reading as 1.0.
        String major = null;
        String minor = null;
        String build = DEFAULT_BUILD;
        String revision = DEFAULT_REVISION;

        Enumeration attribs = node.attributes();
		while (attribs.hasMoreElements()) {
			IDimXmlAttribute xmlAttribute = (IDimXmlAttribute)attribs.nextElement();
			String localName = xmlAttribute.getLocalName();
			// Unknown attributes are ignored, and a repeated attribute keeps the last value seen.
			if (localName != null) {
                if (localName.equals("major")) {
                    major = xmlAttribute.getValue();
                    
                } else if (localName.equals("minor")) {
                    minor = xmlAttribute.getValue();

                } else if (localName.equals("build")) {
                    build = xmlAttribute.getValue();
                    
                } else if (localName.equals("revision")) {
                    revision = xmlAttribute.getValue();
                }
			}    
		}

        // throw a parse exception if we're missing the version IDs (major, minor at this time)		
        if (null == major || major.trim().length() == 0) {
            // Example: an element carrying only minor="2" reaches this branch and reports its
            // local name with major as the missing attribute; major is checked before minor, so an
            // element lacking both also reports major.
            throw new DimParseException(
                LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "parseError.missingAttribute",
                    new String[] { node.getLocalName(), "major" }));

        } else if (null == minor || minor.trim().length() == 0) {
            throw new DimParseException(
                LocalizedStringResolver.resolve(
                    "com.installshield.dim.i18n.DimResources",
                    "parseError.missingAttribute",
                    new String[] { node.getLocalName(), "minor" }));

        } 
        
        // finished the Parse: configure the object
        else {
            // Fields change only here, so a parse that throws leaves the previous values in place.
            configureObject(major, minor, build, revision);
        }
    }
        	  
    public String getMajor() {
        return major;
    }

    /**
     * A blank value raises IllegalArgumentException, which is caught below and handed to
     * handleAsThrowable; the field keeps its old value in that case.
     */
    public void setMajor(String major) {

        try {
            // reject a missing or empty major version
            if (major == null || major.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[] { "major" }));

            } else {
                this.major = major;
            }
        } catch (Throwable e) {
            handleAsThrowable(e);
        }
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        try {
            // reject a missing or empty minor version
            if (minor == null || minor.trim().length() == 0) {
                throw new IllegalArgumentException(
                    LocalizedStringResolver.resolve(
                        "com.installshield.dim.i18n.DimResources",
                        "invalidParameter.empty",
                        new String[] { "minor" }));

            } else {
                this.minor = minor;
            }
        } catch (Throwable e) {
            handleAsThrowable(e);
        }
    }

    public String getBuild() {
        return build;
    }

    /**
     * build and revision accept any value, including null or empty, and toString treats both of
     * those as absent.
     */
    public void setBuild(String build) {
        this.build = build;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

	protected void write(IDimXmlTextWriter writer) throws DimWriteException {
		// writes only the attributes; the caller writes the element start/end markers
        writer.writeRequiredAttributeString(	"major",
                                                getMajor());
                                                
        writer.writeRequiredAttributeString(	"minor",
                                                getMinor());

        // build and revision go through writeAttributeString with their null defaults, whereas
        // major and minor use the required form.
        writer.writeAttributeString(	"build", 
		                                getBuild(), 
		                                DEFAULT_BUILD);
		                                
        writer.writeAttributeString(	"revision", 
		                                getRevision(), 
		                                DEFAULT_REVISION);                                        
	}

    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append(major);
        buf.append(".").append(minor);
        
        if (build != null && (build.length() > 0)) {
            buf.append(".").append(build);
            
            if (revision != null && (revision.length() > 0)) {
                buf.append(".").append(revision);
            }
        }
        return buf.toString();
    }
}
