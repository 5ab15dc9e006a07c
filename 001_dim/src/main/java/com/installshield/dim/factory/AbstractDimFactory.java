/*
 * Provides the shared plumbing for manifest factories, while subclasses supply only the
 * format-specific load, store and validate steps through the three abstract *Internal methods.
 * Each public entry point wraps its work in a catch of Throwable and passes any failure to a
 * private ErrorManager. That same ErrorManager later answers getLastError. Store checks and
 * prepares the output path before delegating, load and validate check that the input path exists
 * first, and successful load or store records the path on the manifest through setFileName.
 */
package com.installshield.dim.factory;

import com.installshield.dim.DimException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimException;
import com.installshield.dim.impl.DeveloperInstallationManifestImpl;
import com.installshield.dim.impl.ErrorManager;
import com.installshield.dim.impl.LocalizedStringResolver;
import com.installshield.dim.util.UIDUtil;

import java.io.File;
import java.util.Vector;

/**
 * A base abstract class for a DIM factory implementation.
 * 
 * This class offers a simple way of developing DIM factory implementations. It handles
 * exception reporting and validation result consolidation, leaving only the actual parsing,
 * writing, and validation code to implement. In addition, this class contains the necessary
 * logic to capture any <code>Throwable</code>s thrown from any calls and store them as the last error.
 */
abstract class AbstractDimFactory implements IDimFactory {
   /** 
    * Reports a validation error
    */
   protected static final int VALIDATION_SEVERITY_ERROR = 0;

   /** 
    * Reports a validation warning
    */
   protected static final int VALIDATION_SEVERITY_WARNING = 1;

   /**
    * One instance per factory, so getLastError reports the most recent failure passed to any of
    * the handleAs* methods on this factory.
    */
   private ErrorManager errorManager = new ErrorManager();
   
   /**
    * Any severity other than VALIDATION_SEVERITY_ERROR uses the warning key. A null message is
    * replaced by the localized unknown-error text. For row 3, column 7, the resource is filled
    * with the arguments "3", "7" and the message.
    */
   protected static String formatValidationMessage(int row, int column, String message, int severity) {
	   if(message == null)
		   message = LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "unknownErrorMessage");
	   
	   String messageKey;

	   if(severity == VALIDATION_SEVERITY_ERROR)
		   messageKey = "DimFactory.validationMessage.errorMessage";
	   else
		   messageKey = "DimFactory.validationMessage.errorWarning";

	   return LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", messageKey,
											  new String[] { Integer.toString(row), Integer.toString(column), message });
   }
   
   private static void validateInputPath(String inputPath) throws DimParseException {
	   // Null or whitespace-only paths raise an unchecked IllegalArgumentException rather than
	   // DimParseException. Callers catch it as a Throwable and route it to the parse handler.
	   if((null == inputPath) || (inputPath.trim().length() == 0))
		   throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] { "inputPath" }));
	   
	   File inputFile = new File(inputPath);

	   // Only existence is checked, so a directory path passes here and reaches loadDimInternal or
	   // validateDimInternal.
	   if(!inputFile.exists())
		   throw new DimParseException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "DimFactory.invalidFileName", new String[] { inputPath }));
   }
   
   public IDimException getLastError() {
	   return errorManager.getLastError();
   }
   
   protected void handleAsThrowable(Throwable throwable) {
	   errorManager.handleAsThrowable(throwable);
   }
   
   protected void handleAsDimException(Throwable throwable) throws DimException {
	   errorManager.handleAsDimException(throwable);
   }
   
   protected void handleAsDimParseException(Throwable throwable) throws DimParseException {
	   errorManager.handleAsDimParseException(throwable);
   }
   
   protected void handleAsDimWriteException(Throwable throwable) throws DimWriteException {
	   errorManager.handleAsDimWriteException(throwable);
   }

   public IDeveloperInstallationManifest createDim(String name) throws DimException{
      try {
		  // A new UID string is generated and the two-argument overload does the work, so a caller
		  // can supply a fixed UID instead.
		  return createDim(UIDUtil.getUIDUtil().createUIDAsString(), name);
      }
      catch(Throwable throwable) {
   		  handleAsDimException(throwable);

		  // Reached only if the handler returns without throwing.
		  return null;
      }
   }

   public IDeveloperInstallationManifest createDim(String ourUID, String name) throws DimException{
      try {
		  return new DeveloperInstallationManifestImpl(ourUID, name);
      }
      catch(Throwable throwable) {
   		  handleAsDimException(throwable);

		  return null;
      }
   }

   public IDeveloperInstallationManifest createDimAt(String name, String fileName) throws DimException{
      try {
		  return createDimAt(UIDUtil.getUIDUtil().createUIDAsString(), name, fileName);
      }
      catch(Throwable throwable) {
   		  handleAsDimException(throwable);

		  return null;
      }
   }

   public IDeveloperInstallationManifest createDimAt(String ourUID, String name, String fileName) throws DimException{
      try {
		  // The manifest is written to disk immediately. If storeDim raises its write exception,
		  // this catch passes it on again as a DimException.
		  DeveloperInstallationManifestImpl manifestImpl = new DeveloperInstallationManifestImpl(ourUID, name);
		  
		  storeDim(manifestImpl, fileName);

		  return manifestImpl;
      }
      catch(Throwable throwable) {
   		  handleAsDimException(throwable);

		  return null;
      }
   }
   
   protected abstract void validateDimInternal(String inputPath) throws DimParseException;

   protected abstract void storeDimInternal(DeveloperInstallationManifestImpl manifest, String outputPath) throws DimWriteException;
   
   protected abstract DeveloperInstallationManifestImpl loadDimInternal(String inputPath, boolean resolveProperties) throws DimParseException;

   public void storeDim(IDeveloperInstallationManifest manifest, String outputPath) throws DimWriteException{
	   try {
		   // A null manifest is silently ignored, and nothing is written.
		   if(manifest != null) {
			   if((null == outputPath) || (outputPath.trim().length() == 0))
				   throw new IllegalArgumentException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "invalidParameter.empty", new String[] { "outputPath" }));

			   File outputFile = new File(outputPath);
			   
			   // An existing file is deleted before writing, and an existing directory at the path
			   // is an error rather than being overwritten.
			   if(outputFile.exists()) {
				   if(outputFile.isFile()) {
					   if(!outputFile.delete())
						   throw new DimWriteException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "DimFactory.storeError.couldNotDelete", new String[] { outputPath }));
				   } else
					   throw new DimWriteException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "DimFactory.storeError.directoryPath", new String[] { outputPath }));
			   }
			   
			   String parentPath = outputFile.getParent();
			   
			   if(parentPath != null) {
				   File parentFile = new File(parentPath);
				   
				   if(!parentFile.exists()) {
					   // Missing parent directories are created. A path with no parent part, such
					   // as a bare file name, skips this.
					   if(!parentFile.mkdirs())
						   throw new DimWriteException(LocalizedStringResolver.resolve("com.installshield.dim.i18n.DimResources", "DimFactory.storeError.couldNotDeleteParent", new String[] { parentPath }));
				   }
			   }
			   
			   // Any manifest not of this implementation class fails the cast with
			   // ClassCastException, which the catch below reports as a write failure.
			   DeveloperInstallationManifestImpl implManifest = (DeveloperInstallationManifestImpl)manifest;

			   storeDimInternal(implManifest, outputPath);
			   
			   // The file name is recorded only after storeDimInternal returns normally, so a
			   // failed write leaves the manifest's previous file name unchanged.
			   implManifest.setFileName(outputPath);
		   }
	   }
	   catch(Throwable throwable) {
		   handleAsDimWriteException(throwable);
	   }
   }

   public IDeveloperInstallationManifest loadDim(String inputPath, boolean resolveProperties) throws DimParseException{
      try {
		  validateInputPath(inputPath);
		  
		  DeveloperInstallationManifestImpl manifestImpl = loadDimInternal(inputPath, resolveProperties);
		  
		  // Records the source path on the loaded manifest, matching what storeDim does after a
		  // write.
		  manifestImpl.setFileName(inputPath);
		  
		  return manifestImpl;
      }
      catch(Throwable throwable) {
   		  handleAsDimParseException(throwable);

		  return null;
      }

   }

   public IDimValidationResult validateDim(String inputPath) throws DimParseException{
      try {
		  validateInputPath(inputPath);

		  boolean valid = true;
		  String[] messages = new String[]{};
		  
		  // Only DimValidationException is turned into an invalid result. Any other failure from
		  // validateDimInternal escapes to the outer catch and goes through the parse-exception
		  // handler, yielding null if that handler returns.
		  try {
			  validateDimInternal(inputPath);
		  } catch(DimValidationException valDimExc) {
			  valid = false;
			  messages = valDimExc.getValidationMessages();
		  }

		  // A normal return from validateDimInternal yields valid=true with an empty, non-null
		  // message array.
		  return new DimValidationResultImpl(valid, messages);
      }
      catch(Throwable throwable) {
   		  handleAsDimParseException(throwable);

		  return null;
      }
   }

   /**
    * Collects messages during one validation pass. Warnings are recorded but only an error
    * severity sets the failure flag, so a run with warnings alone still reports no error.
    */
   protected abstract class DimValidationEventHandlerBase {
	   private boolean errorOccurred = false;
	   private Vector validationMessages = new Vector();

	   protected void processValidationMessage(int row, int column, String message, int severity) {
		   if(severity == VALIDATION_SEVERITY_ERROR)
			   errorOccurred = true;
		   
		   validationMessages.addElement(formatValidationMessage(row, column, message, severity));
	   }

	   protected boolean hasErrorOccurred() {
		   return errorOccurred;
	   }
	   
	   /**
	    * Returns a fresh array in insertion order, so changing it does not affect the collected
	    * messages.
	    */
	   protected String[] getValidationMessages() {
		   String[] messageArray = new String[validationMessages.size()];
		   
		   validationMessages.copyInto(messageArray);
		   
		   return messageArray;
	   }
   }
}
