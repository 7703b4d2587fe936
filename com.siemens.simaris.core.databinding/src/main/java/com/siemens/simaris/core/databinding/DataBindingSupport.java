package com.siemens.simaris.core.databinding;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.observable.Realm;

/**
 * It completes the {@link DataBindingContext} for automatic observables gathering.
 * If observables are added to the binding context natively it does not manage them automatically.
 * Using {@link ObservablesManager} an observable can be forced to be added to the binding context.
 * Observables that are created by the DataBindingContext are added by the binding context itself. 
 *
 */
public class DataBindingSupport
{
   /**
    * The context is created first because the observables manager below collects the observables
    * it creates.
    */
   private DataBindingContext mDataBindingContext;
   private ObservablesManager mObservablesManager;
   
   public DataBindingSupport()
   {
      this(Realm.getDefault());
   }
   
   public DataBindingSupport(final Realm pRealm)
   {
      this(pRealm, true, true);
   }
   
   public DataBindingSupport(final Realm pRealm, final boolean pTrackTargets, final boolean pTrackModels)
   {
      super();
      
      mDataBindingContext = createDataBindingContext(pRealm);
      
      mObservablesManager = new ObservablesManager();
      // The flags choose whether target observables, model observables, or both are collected from
      // the context.
      mObservablesManager.addObservablesFromContext(mDataBindingContext, pTrackTargets, pTrackModels);
   }
   
   /**
    * This is called from the constructor, so an override runs before any subclass fields are
    * initialized.
    */
   protected DataBindingContext createDataBindingContext(final Realm pRealm)
   {
      return new DataBindingContext(pRealm);
   }
   
   public final DataBindingContext getDataBindingContext()
   {
      return mDataBindingContext;
   }
   
   public final ObservablesManager getObservablesManager()
   {
      return mObservablesManager;
   }
   
   /**
    * Both fields are nulled, so a second call does nothing and both getters return null
    * afterwards.
    */
   public void dispose()
   {
      // observables manager first...
      if ( mObservablesManager != null )
      {
         mObservablesManager.dispose();
         mObservablesManager = null;
      }

      if ( mDataBindingContext != null )
      {
         mDataBindingContext.dispose();
         mDataBindingContext = null;
      }

   }

}
