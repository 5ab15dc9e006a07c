/*
 * Represents a runtime variable as a name, value and description triple, using the element names
 * runtimeVariable, name, value and description. Storage and XML handling are inherited from
 * AbstractDimNameValuePair; each getter and setter passes its own key string to the matching
 * internal method there.
 */
package com.installshield.dim.impl;

import com.installshield.dim.DuplicateKeyException;
import com.installshield.dim.IDimRuntimeVariable;

class DimRuntimeVariableImpl
   extends AbstractDimNameValuePair implements IDimRuntimeVariable {

   protected DimRuntimeVariableImpl(DeveloperInstallationManifestImpl manifest) {
      // Runtime variables are always created with a null parent.
      super(manifest, null);
   }

   protected DimRuntimeVariableImpl(String name, DeveloperInstallationManifestImpl manifest) {
      super(name, manifest, null);
   }

   protected String getElementName() {
      return "runtimeVariable";
   }

   protected String getNameElementName() {
      return "name";
   }

   protected String getValueElementName() {
      return "value";
   }

   protected String getDescriptionElementName() {
      return "description";
   }

   public String getName() {
      return getNameInternal("name");
   }

   public void setName(String name)
      throws DuplicateKeyException {
      setNameInternal(name, "name");
   }

   public String getValue() {
      return getValueInternal("value");
   }

   public void setValue(String value) {
      setValueInternal(value, "value");
   }

   public String getDescription() {
      return getDescriptionInternal("description");
   }

   public void setDescription(String description) {
      setDescriptionInternal(description, "description");
   }
}
