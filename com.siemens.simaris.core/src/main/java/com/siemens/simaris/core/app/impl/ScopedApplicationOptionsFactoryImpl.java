/*
 * Builds scoped application options from a properties file packaged in the component's own bundle.
 * activate stores the component context that create reads, so create has to run between activate
 * and deactivate. create reads the "scope" and "filename" component properties, resolves the file
 * as a bundle resource, loads it into a Properties object and wraps it as one entry with INSTALL
 * origin. Each failure path logs through Policy and returns null instead of throwing, and a
 * successful load also logs an informational summary of origin, scope, filename and file.
 */
package com.siemens.simaris.core.app.impl;

import com.siemens.simaris.core.internal.Policy;
import com.siemens.simaris.eclipse.io.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.osgi.framework.Bundle;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;

@Component
public class ScopedApplicationOptionsFactoryImpl
    implements ScopedApplicationOptionsFactory {

  /**
   * Component property key for the bundle-relative path that create passes to Bundle.getResource.
   */
  private static String PROP__FILENAME = "filename";
  
  /**
   * Set by activate and cleared by deactivate; create dereferences it without a null check, so
   * create throws NullPointerException when called outside that window.
   */
  protected ComponentContext mContext;

  @Activate
  protected void activate(ComponentContext pContext) {
    mContext = pContext;
  }

  @Deactivate
  protected void deactivate() {
    mContext = null;
  }

  @Override
  public Iterable<ScopedApplicationOptions> create() {
    final Dictionary<String, Object> props = mContext.getProperties();
    final Bundle bundle = mContext.getBundleContext().getBundle();

    // A value that is not a String counts as missing, so a scope given as an Integer fails the
    // same way as an absent one; the filename below is read the same way.
    final Object scopeType = props.get("scope");
    final String scope =
        scopeType instanceof String ? (String) scopeType : null;
    if (scope == null) {
      Policy.INSTANCE.log(IStatus.ERROR, "Scope not defined!");
      return null;
    }

    final Object filenameType = props.get(PROP__FILENAME);
    final String filename =
        filenameType instanceof String ? (String) filenameType : null;
    if (filename == null) {
      Policy.INSTANCE.log(IStatus.ERROR, "Filename not defined!");
      return null;
    }

    // getResource gives null when the bundle has no entry at that path; that case is logged with
    // the filename and ends the call with null.
    final URL url = bundle.getResource(filename);
    if (url == null) {
      final MultiStatus multiStatus =
          Policy.INSTANCE.toMultiStatus("Cannot find properties!");
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.ERROR, "filename = " + filename));
      Policy.INSTANCE.log(multiStatus);
      return null;
    }

    // try-with-resources closes the stream whether loading succeeds or throws; an IOException from
    // openStream or load is handled by the catch below.
    try (final InputStream in = url.openStream()) {
      final Properties prop = new Properties();
      prop.load(in);

      final PropertiesApplicationOptions applicationOptions =
          new PropertiesApplicationOptions(url, prop);
      final ScopedApplicationOptions.Origin origin =
          ScopedApplicationOptions.Origin.INSTALL;
      final ScopedApplicationOptions appOptions =
          new ScopedApplicationOptions(origin, scope, applicationOptions);

      final MultiStatus multiStatus =
          Policy.INSTANCE.toMultiStatus("Registered scoped application options.");
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.INFO, "origin = " + origin));
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.INFO, "scope = " + scope));
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.INFO, "filename = " + filename));
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.INFO, "file = " + FileUtils.toFile(url)));
      Policy.INSTANCE.log(multiStatus);

      // Collections.singleton gives an immutable one-element collection, so callers can iterate it
      // but not add to it.
      return Collections.singleton(appOptions);
    } catch (IOException e) {
      final MultiStatus multiStatus = Policy.INSTANCE.toMultiStatus(
          "Failed to load properties from filename!", e);
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.INFO, "scope = " + scope));
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.ERROR, "filename = " + filename));
      multiStatus.add(Policy.INSTANCE.toStatus(
          IStatus.ERROR, "file = " + FileUtils.toFile(url)));
      Policy.INSTANCE.log(multiStatus);
    }

    // Reached only after the catch block has logged, so a read failure also yields null.
    return null;
  }

}
