/*
 * Holds the registry-free COM settings of one manifest element: a boolean flag, an optional
 * manifest file source, a manifest file UUID and a set of associated module files. parse reads
 * these from an XML node, registering the UUID in the manifest's UUID cache and queueing module
 * reference ids with the file cache, and write emits them back in the same attribute and element
 * shape. Module associations are not kept in this object; they live in the file cache keyed by
 * this object, so adding, removing, listing and deleting all go through getFileCache(). delete
 * releases both the module references and the registered UUID.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DimException;
import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimFile;
import com.installshield.dim.IDimRegistryFreeCOMInfo;
import com.installshield.dim.factory.DimParseException;
import com.installshield.dim.factory.DimWriteException;
import com.installshield.dim.factory.IDimXmlAttribute;
import com.installshield.dim.factory.IDimXmlNode;
import com.installshield.dim.factory.IDimXmlTextWriter;
import com.installshield.dim.util.ReferenceUtil;

import java.util.Enumeration;

class DimRegistryFreeCOMInfoImpl extends AbstractDimObject
      implements IDimRegistryFreeCOMInfo {
   private static final boolean DEFAULT_USE_REG_FREE_COM_VALUE = false;
   private static final String DEFAULT_MANIFEST_FILE_SOURCE_VALUE = null;

   private boolean useRegistryFreeCOM = DEFAULT_USE_REG_FREE_COM_VALUE;
   private String manifestFileSource = DEFAULT_MANIFEST_FILE_SOURCE_VALUE;
   /**
    * Unique key held in the UUID cache; neither constructor registers it, only parse and
    * setManifestFileUuid call addUuid.
    */
   private String manifestFileUuid;

   protected DimRegistryFreeCOMInfoImpl(
                                   DeveloperInstallationManifestImpl manifest,
                                   AbstractDimObject parent) {
      // Starts with an empty UUID, which is not added to the UUID cache.
      this("", manifest, parent);
   }
   
   protected DimRegistryFreeCOMInfoImpl(
                                   String manifestFileUuid, 
                                   DeveloperInstallationManifestImpl manifest, 
                                   AbstractDimObject parent) {
      super(manifest, parent);
      configureObject(manifestFileUuid);
   }
   
   private void configureObject(String manifestFileUuid) {
      this.manifestFileUuid = manifestFileUuid;
   }

   protected void parse(IDimXmlNode node) throws DimParseException {
      // A local is used so the field changes only after the UUID has been validated and
      // registered; useRegistryFreeCOM, by contrast, is assigned directly during the loop.
      String manifestFileUuid = null;

      Enumeration e = node.attributes();
      while (e.hasMoreElements()) {
         IDimXmlAttribute a = (IDimXmlAttribute) e.nextElement();

         // Other attributes are ignored, and if one of these names repeats, the last value read
         // wins.
         if (a.getLocalName().equals("useRegFreeCOM")) {
            useRegistryFreeCOM = DimUtils.convertStringToBoolean(
                                             a.getValue());
         }
         else if (a.getLocalName().equals("manifestFileUuid")) {
            manifestFileUuid = a.getValue();
         }
      }

      // A missing or blank UUID, such as manifestFileUuid="  ", fails the parse before anything is
      // registered or any child is read.
      if (null == manifestFileUuid || manifestFileUuid.trim().length() == 0) {
         throw new DimParseException(
            LocalizedStringResolver.resolve(
                                    "com.installshield.dim.i18n.DimResources", 
                                    "parseError.missingAttribute", 
                                    new String[] {
                                       node.getLocalName(), 
                                       "manifestFileUuid"}));
      }

      try {
         // Any exception from addUuid is rewrapped so callers of parse see only DimParseException.
         getUuidCache().addUuid(manifestFileUuid, "manifestFileUuid");
      }
      catch (Exception ex) {
         throw new DimParseException(ex);
      }

      e = node.children();
      while (e.hasMoreElements()) {
         IDimXmlNode childNode = (IDimXmlNode) e.nextElement();
         String nodeName = childNode.getLocalName();

         // Putting the literal first handles a null node name; if several manifestFileSource
         // children appear, the last one wins.
         if ("manifestFileSource".equals(nodeName)) {
            manifestFileSource = childNode.getInnerText();
         }
         else if (nodeName != null
                                  && nodeName.equals(
                                                   "associatedModules")) {
            parseAssociatedCOMModules(childNode);
         }
      }

      // The field is set only after addUuid succeeded; whatever value it held before, such as the
      // constructor's empty string, is not removed from the cache here.
      configureObject(manifestFileUuid);
   }

   /**
    * Only "module" children are read, and other children are skipped; each module's text is a
    * reference id queued with the file cache against this object rather than resolved at once.
    */
   private void parseAssociatedCOMModules(IDimXmlNode node)
      throws DimParseException {
      Enumeration e = node.children();
      while (e.hasMoreElements()) {
         IDimXmlNode childNode = (IDimXmlNode) e.nextElement();
         String nodeName = childNode.getLocalName();

         if (nodeName != null
                                  && nodeName.equals("module")) {
            String refId = childNode.getInnerText();
            if (null != refId && refId.trim().length() != 0) {
               getFileCache().queueFileReference(refId, this);
            }
            else {
               // A module element with null or blank text aborts the whole parse with an
               // empty-element error naming the parent node.
               throw new DimParseException(
                  LocalizedStringResolver.resolve(
                                          "com.installshield.dim.i18n.DimResources", 
                                          "parseError.emptyElement", 
                                          new String[] {
                                             node.getLocalName(), 
                                             "module"}));
            }
         }
      }
   }

   protected void delete()
      throws DimException {

      // The superclass delete runs first, then module references are released, then the UUID is
      // removed from the cache.
      super.delete();

      removeAllAssociatedCOMModulesInternal();

      getUuidCache().removeUuid(manifestFileUuid);
   }

   public void setUseRegistryFreeCOM(boolean b) {
      useRegistryFreeCOM = b;
   }

   public boolean useRegistryFreeCOM() {
      return useRegistryFreeCOM;
   }

   public String getManifestFileUuid() {
      return manifestFileUuid;
   }

   public void setManifestFileUuid(String manifestFileUuid)
      throws DuplicateKeyException {
      try {
         // Blank or null values raise IllegalArgumentException, which the catch below hands to
         // handleAsDuplicateKeyException like any other failure.
         if (null == manifestFileUuid 
                             || manifestFileUuid.trim().length() == 0) {
            throw new IllegalArgumentException(
               LocalizedStringResolver.resolve(
                                       "com.installshield.dim.i18n.DimResources", 
                                       "invalidParameter.empty", 
                                       new String[] {"manifestFileUuid"}));
         }

         // Setting the current value is a no-op. Otherwise the new UUID is added before the old
         // one is removed, so if addUuid fails, the old UUID stays registered and the field is
         // unchanged.
         if (!manifestFileUuid.equals(this.manifestFileUuid)) {
            getUuidCache().addUuid(
                                    manifestFileUuid, 
                                    "manifestFileUuid");
            getUuidCache().removeUuid(this.manifestFileUuid);

            // Called before the field is updated, so the old identifier is still available as
            // this.manifestFileUuid.
            changeUniqueIdentifier(
                                    manifestFileUuid, 
                                    this.manifestFileUuid, 
                                    "manifestFileUuid");
            
            this.manifestFileUuid = manifestFileUuid;
         }
      }
      catch (Throwable t) {
         handleAsDuplicateKeyException(t);
      }
   }

   public void setManifestFileSource(String source) {
      manifestFileSource = source;
   }

   public String getManifestFileSource() {
      return manifestFileSource;
   }

   /**
    * A null module is rejected; a module whose ref id is null or blank gets a newly created one
    * first, because write records each module only by its ref id.
    */
   public void addAssociatedCOMModule(IDimFile module) {
      try {
         if (module == null) {
            throw new IllegalArgumentException(
               LocalizedStringResolver.resolve(
                                       "com.installshield.dim.i18n.DimResources", 
                                       "invalidParameter.null", 
                                       new String[] {"file"}));
         }

         String refId = module.getRefId();
         if (refId == null || (refId.trim().length() == 0)) {
            module.setRefId(ReferenceUtil.getReferenceUtil().createReferenceId());
         }

         getFileCache().addReference(module, this);
      }
      catch (Throwable t) {
         // Every failure, including the IllegalArgumentException above, is routed through
         // handleAsThrowable.
         handleAsThrowable(t);
      }
   }

   public void removeAssociatedCOMModule(IDimFile module) {
      try {
         removeAssociatedCOMModuleInternal(module);
      }
      catch (Throwable t) {
         handleAsThrowable(t);
      }
   }

   /**
    * A null module is silently ignored.
    */
   private void removeAssociatedCOMModuleInternal(IDimFile module) {
      if (module != null) {
         getFileCache().removeReference(module, this);
      }
   }

   public void removeAllAssociatedCOMModules() {
      try {
         removeAllAssociatedCOMModulesInternal();
      }
      catch (Throwable t) {
         handleAsThrowable(t);
      }
   }
   
   private void removeAllAssociatedCOMModulesInternal() {
      // Fetches the referenced modules once, then removes each of them from the file cache.
      IDimFile[] modules = getAssociatedCOMModulesInternal();
      for (int i = 0; i < modules.length; i++) {
         removeAssociatedCOMModuleInternal(modules[i]);
      }
   }

   public IDimFile[] getAssociatedCOMModules() {
      try {
         return getAssociatedCOMModulesInternal();
      }
      catch (Throwable t) {
         handleAsThrowable(t);
         return null; // to appease the compiler
      }
   }
   
   private IDimFile[] getAssociatedCOMModulesInternal() {
      return getFileCache().getReferencedFiles(this);
   }

   protected void write(IDimXmlTextWriter writer)
      throws DimWriteException {
      // Both attributes are always written, under the same names parse reads them from.
      writer.writeRequiredAttributeBoolean(
                                 "useRegFreeCOM", 
                                 useRegistryFreeCOM);
      writer.writeRequiredAttributeString(
                                 "manifestFileUuid", 
                                 manifestFileUuid);

      // The element is omitted when the source is null, so a re-parse leaves the field null; an
      // empty string is still written as an empty element.
      if (manifestFileSource != null) {
         writer.writeStartElement("manifestFileSource");
         writer.writeString(manifestFileSource);
         writer.writeEndElement();
      }

      IDimFile[] modules = getAssociatedCOMModulesInternal();
      // The associatedModules wrapper is written only when at least one module is referenced; each
      // module is written as its ref id, which parse later queues as a file reference.
      if (modules != null && modules.length > 0) {
         writer.writeStartElement("associatedModules");

         for (int i = 0; i < modules.length; i++) {
            IDimFile currentModule = modules[i];
            writer.writeStartElement("module");
            writer.writeString(currentModule.getRefId());
            writer.writeEndElement();
         }

         writer.writeEndElement();
      }
   }
}
