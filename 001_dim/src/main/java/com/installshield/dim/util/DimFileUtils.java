package com.installshield.dim.util;

import java.io.File;

public class DimFileUtils {
    private static boolean isFileSystemCaseSensitive = false;
    
    public static String systemLF = null;
    static {
        String OS = System.getProperty("os.name");
        // Windows and OS/2 use CRLF and compare without case. OS/400 uses LF but still compares
        // without case. Everything else uses LF and compares with case.
        if (OS.startsWith("Windows") || OS.equals("OS/2")) {
            systemLF = "\r\n";
            isFileSystemCaseSensitive = false;
        } else if (OS.equals("OS/400")) {
            systemLF = "\n";
            isFileSystemCaseSensitive = false;
        } else {
            systemLF = "\n";
            isFileSystemCaseSensitive = true;
        }   
    }
    
    
    /**
     * A null parent counts as "" and a null child returns the normalized parent. An absolute child
     * replaces the parent entirely. On Unix, ("/opt", "a\\b") gives "/opt/a/b", ("/opt", "/etc/x")
     * gives "/etc/x", and ("", "a") gives "/a".
     */
    public static String createFileName(String parent, String child) {
        if (parent == null) {
            parent = "";
        }
        parent = parent.trim();
        
        if (child == null) {
            return normalizeFileName(parent);
        }
        
        child = child.trim();
        child = normalizeFileName(child);
        if (isAbsolute(child)) {
            return child;
        }
        
        parent = normalizeFileName(parent);
        if (parent.endsWith(File.separator)) {
            return parent + child;
        } else {
            return parent + File.separator + child;
        }
    }
    
    /**
     * Counts separators after a leading doubled separator. With Windows separators, "\\\\srv" and
     * "\\\\srv\\share" count 0 and 1 and return true, while "\\\\srv\\share\\" counts 2 and
     * returns false.
     */
    private static boolean isUNCRootShare(String file) {
        if (file.startsWith(File.separator + File.separator)) {   
            String rest = file.substring(2);
            int count = 0;
            int pos = rest.indexOf(File.separator);
            while (pos != -1 && count <= 1) {
                count++;
                rest = rest.substring(pos + 1);
                pos = rest.indexOf(File.separator);
            }
            if (count <= 1) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A UNC server or share root has no parent. One trailing separator is stripped first, so
     * "/a/b/" gives "/a"; a lone "/" is left intact.
     */
    public static String getParent(String file) {
        file = normalizeFileName(file);
        
        if (isUNCRootShare(file)) {
            return null;
        }
        
        int length = file.length();
        if (file.endsWith(File.separator) && length > 1) {
            file = file.substring(0, length - 1);
        }
        return new File(file).getParent();  
    }
    
    /**
     * A leading separator counts as absolute, although java.io.File on Windows also requires a
     * drive letter.
     */
    public static boolean isAbsolute(String file) {
        file = normalizeFileName(file);
        if (file.startsWith(File.separator)) {
            return true;
        }
        return new File(file).isAbsolute();        
    }
    
    /**
     * The DIM format will only understand two different path separator characters: '/' or '\'.     
     * All other path separator characters will be converted to either of these separators--
     * the one indicated by the "separator" parameter. <code>java.io.File</code> only understands the
     * system-specific separator--'\' or '/'.  Therefore, '/' or '\' characters in file paths specified by
     * the installer developer need to be converted to the system-specific separators before passing to
     * the constructor of java.io.File.
     * 
     * @param fileName  file name
     * @param separator the caller should specify the separator character to normalize on--either '/' or '\'. 
     * @return          <code>fileName</code> modified so that all path separators other than <code>separator</code>
     *                  have been converted to <code>separator</code>
     */
    public static String normalizeFileName(String fileName, char separator)
    {
        if (fileName == null)
            throw new NullPointerException("fileName cannot be null");

        //"fix" the file paths by converting any separator that is not the appropriate separator
        //on this platform to the appropriate separator
        fileName = fileName.replace('/', separator);        
        // Both characters are replaced, so a mixed path such as "a/b\\c" ends up with only the
        // chosen separator.
        fileName = fileName.replace('\\', separator);
        
        return fileName;
    }   
    
    public static String normalizeFileName(String fileName) {
        return normalizeFileName(fileName, File.separatorChar);
    }
    
    /**
     * Appends the system-specific separator to a path if it
     * doesn't already end in either the system separator or '/'.
     * Will not append to an empty path.   
     *
     * @param path the path to verify
     * @return the path ending in a separator
     */    
    public static String appendSeparator(String path) {
        return appendSeparator(path, File.separator);
    }

    /**
     * Appends the specified separator to a path if it doesn't 
     * already end in either the system separator or '/'.
     * Will not append to an empty path.   
     *
     * @param path the path to verify
     * @param sep the seperator to append
     * @return the path ending in a separator
     */    
    public static String appendSeparator(String path, String sep) {
        // Only '/' and the system separator are checked. On Unix, a path ending in '\\' still gets
        // sep appended.
        if (path.length() > 0
            && !path.endsWith("/")
            && !path.endsWith(File.separator)) {
            path += sep;
        }
        return path;        
    }

    /**
     * Removes the terminal separator characters
     * from a path if it exists.
     * Will not remove characters from an empty path.
     * If the path contains only one character  
     * it will only be removed if it is the separator character.
     *
     * @param path the path to remove the separator character from
     * @return the path without its terminal separator
     */    
    public static String removeTerminalSeparator(String path)
    {
        if (path.length()>0
        &&(path.endsWith("/")|| path.endsWith(File.separator))){
            // Only one character is removed, so "a//" becomes "a/".
            path= path.substring(0,path.length()-1);
        }
        return path;        
    }
    
    /**
     * Removes the initial separator characters
     * from a path if it exists.
     * Will not remove characters from an empty path.
     * If the path contains only one character  
     * it will only be removed if it is the separator character.
     *
     * @param path the path to remove the separator character from
     * @return the path without its initial separator
     */    
    public static String removeInitialSeparator(String path)
    {
        if (path.length()>0
        &&(path.startsWith("\\")|| path.startsWith("/"))){
            // Only one leading separator is removed, so "//a" becomes "/a".
            path= path.substring(1);
        }
        return path;        
    }
    /**
     * Canonizes a path so that redundant "", "..", "." 
     * parent tokens are removed. 
     * For example: "/a/b/c/../.." becomes  "/a"
     * For example: "/a/b/../c" becomes  "/a/c";
     * "/a/b/././../c" becomes  "/a/c"
     * "/a/b/../../c" becomes  "/c"
     * "/" becomes ""
     * @param path the path to canonize
     *
     * @return the canonized, system-specific path
     */    
    public static String canonizePath(String path) {
        path = normalizeFileName(path);

        //Remove dups
        //e.g "/a//b" becomes "/a/b"
        String dup = File.separator + File.separator;
        // Doubled separators are collapsed from the right. Position 0 is skipped, so a leading UNC
        // "//" survives. For example, "a///b" becomes "a//b" and then "a/b".
        int pos = path.lastIndexOf(dup);
        while (pos != -1 && pos != 0) {
            path = path.substring(0,pos+1) + path.substring(pos+2);
            pos = path.lastIndexOf(dup);
        }

        //Remove ../ , ./ and relying separator else
        boolean replaced = true;
        // Passes repeat until a pass resolves no "..".
        while (replaced) {
            replaced = false;
            StringBuffer sb = new StringBuffer();
            for (int i=0; i < path.length(); i++) {
                if (path.charAt(i) != File.separatorChar) {
                    sb.append(path.charAt(i));        
                } else {
                    //we have "/" do we have a dot ?
                    if (path.length() == i+1 || path.charAt(i+1) != '.') {
                        //relying separator or other else
                        sb.append(path.charAt(i));                
                    } else {
                        //we have "/." do we have a dot or a separator
                        if (path.length() == i+2 || path.charAt(i+2) == File.separatorChar) {
                            //just skip the / and the dot
                            i = i+1;
                        } else {
                            // Only a bare ".." segment counts; "..x" is copied as is. The text
                            // built so far is replaced by its parent without a trailing separator,
                            // so "/a/b/../c" becomes "/a" and then "/a/c". At the root, getParent
                            // gives null and the prefix is kept; a relative first segment is dropped.
                            if (path.charAt(i+2) == '.'
                                && (path.length() == i+3
                                    || path.charAt(i+3) == File.separatorChar)) {
                                //we have '/..' or '/../
                                String before = sb.toString();
                                String parent = getParent(before);
                                if (parent == null) {
                                    if (before.length() > 0
                                        && !before.startsWith(File.separator)
                                        && !before.endsWith(":")) {
                                        //a relative first segment has no parent, drop it and its separator
                                        sb = new StringBuffer();
                                        i = (path.length() == i+3) ? i+2 : i+3;
                                        replaced = true;
                                        continue;
                                    }
                                    //before must be '/' or '\'
                                    parent = before;
                                }
                                if (parent.endsWith(File.separator)) {
                                    parent = parent.substring(0,parent.length()-1);
                                }
                                sb = new StringBuffer(parent);
                                i = i+2;
                                replaced = true;
                            } else {
                                //other else
                                sb.append(path.charAt(i));                
                            }
                        }
                    }
                }
            }
            
            path = sb.toString();
        }
        
        //We do not want to keep a terminal separator
        if (path.endsWith(File.separator)) {
            // Removing the trailing separator makes "/" canonize to "".
            path = path.substring(0,path.length()-1);
        }

        return path;
    }
    
    /***
    * Compares to paths.  
    * On Windows this is a case insensitive comparison.
    * On OS/400 this is a case insensitive comparison.
    * On Unix type systems this is a case sensitive comparison.  
    * 
    * @return true if the two paths are equal otherwise false.
    */
    public static boolean comparePaths(String path1, String path2) {
        // A null path never matches, not even another null.
        if (path1 == null || path2 == null) {
            return false;
        }
        path1 = canonizePath(path1);
        path2 = canonizePath(path2);
        // Case folding follows the platform flag set at class load.
        if (!isFileSystemCaseSensitive) {
            return path1.equalsIgnoreCase(path2);
        }
        return path1.equals(path2);
    }
}
