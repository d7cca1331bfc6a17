/*
 * Carries one transaction to add or update: its type and sub type, action, date, source and target
 * accounts, linked records, amounts, currency and recurrence settings. The second and third
 * constructors delegate to the first one. Along the way they turn booleans into 1/0 ints and take
 * the type from the action or the sub type. Getters for linked records return only their IDs, or
 * null when the record is absent, and setters return this so calls can be chained. Nested requests
 * for a new asset, saving, loan, lend or borrow travel alongside, with a merchant string and a
 * new-merchant flag, and only setters fill them.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.ActionDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

public class RequestAddorUpdateTransaction {
 
 /**
  * Starts as true, but every constructor overwrites it with the caller's value.
  */
 boolean status = true;
 
 String type;
 
 
		String  subType;  
		
		
		ActionDetails action; 
		
		String date;
		
		
		AccountDetails from_account;
		
		
		AccountDetails to_account;
		
		
		CategoryDetails category; 
		
		
		MerchantDetails merchant;
		
		
		AssetDetails asset;
		
		
		SavingDetails saving;
		
		
		LoanDetails loan; 
		
		
		LendDetails lend;
		
		
		BorrowDetails borrow;
		
		double amount;
		
		
		double discount;
		
		
		double quantity;
		
		
		String currency; 
		
		
		double exchange_rate; 
		
		
		String tags;
		
		
		String details; 
		
		
		int recurring_frequency;
		 
		
		String recurring_end_date;
		 
		
		int recurring_approval;
		
		
		int template; // 1 = template, 0 = actual transaction
		
// ------------------------------------------------------------ For add/update of other tables

boolean is_new_merchant;
	 
	 // For add/update
	 String requestAddMerchant;	 
	     /**
	      * These nested requests for related records all start as null, because no constructor
	      * touches them; only their setters fill them.
	      */
	     RequestAddorUpdateAsset requestAddAsset;
	    RequestAddorUpdateSaving requestAddSaving;
	    RequestAddorUpdateLoan requestAddLoan;
	  RequestAddorUpdateLend requestAddLend;
	RequestAddorUpdateBorrow requestAddBorrow;

	/**
	 * Stored as 1 or 0. No constructor sets it, so it stays 0 until setExcludeFromSummaries is
	 * called.
	 */
	int exclude_from_summaries;


		// For add
public RequestAddorUpdateTransaction(	boolean status, String type,
									 String subType,
			 ActionDetails action,
									 String date, AccountDetails from_account,
									 AccountDetails to_account, CategoryDetails category,
									 MerchantDetails merchant, AssetDetails asset,
									 SavingDetails saving, LoanDetails loan,
									 LendDetails lend,BorrowDetails borrow,
									 double amount,double discount,
									 double quantity, String currency,
									 double exchange_rate, String tags,
									 String details,int recurring_frequency,String recurring_end_date,int recurring_approval,int template) {

		// Copies every argument as given, with no validation. Nulls are kept in the fields, and
		// only some getters later turn them into empty strings or null IDs.
		this.status = status;
		this.type = type;
		this.subType = subType;
		this.action = action;

		this.date = date;

		this.from_account = from_account;
		this.to_account = to_account;

		this.category = category;
		this.merchant = merchant;
		this.asset = asset;
		this.saving = saving;
		this.loan = loan;
		this.lend = lend;
		this.borrow = borrow;


		this.amount = amount;
		this.discount = discount;
		this.quantity = quantity;
		this.currency = currency;
		this.exchange_rate = exchange_rate;

		this.tags = tags;
		this.details = details;

		this.recurring_frequency = recurring_frequency;
		this.recurring_end_date = recurring_end_date;
		this.recurring_approval = recurring_approval;

		this.template = template;
	}

	public RequestAddorUpdateTransaction(	boolean status,
											SubTypeDetails subTypeDetails,
											ActionDetails actionDetails,
												String date, AccountDetails from_account,
												AccountDetails to_account, CategoryDetails category,
												MerchantDetails merchant, AssetDetails asset,
												SavingDetails saving, LoanDetails loan,
												LendDetails lend,BorrowDetails borrow,
												double amount,double discount,
												double quantity, String currency,
												double exchange_rate, String tags,
												String details,int recurring_frequency,String recurring_end_date,boolean recurring_approval,boolean is_template) {

		// The type comes from the action when one is given, otherwise from the sub type. For
		// example, a null action with a sub type whose type is T yields type T. The sub type's ID
		// is read in every case, so subTypeDetails must be non-null even when an action is
		// supplied. The two boolean flags become 1 or 0.
		this(status,actionDetails!=null?actionDetails.getType():subTypeDetails.getType(),subTypeDetails.getID(),actionDetails,date,from_account,to_account,category,merchant,asset,saving,loan,lend,borrow,amount,discount,quantity,currency,exchange_rate,tags,details,recurring_frequency,recurring_end_date,recurring_approval?1:0,is_template?1:0);

	}

	public RequestAddorUpdateTransaction(TransactionDetails details) {

		// Rebuilds a request from an existing transaction, always as a real transaction (template
		// 0), and turns the approval flag into 1 or 0. exclude_from_summaries, the new-merchant
		// flag and the nested add requests are not taken from the source and keep their defaults.
		this(details.getStatus(),details.getType(),details.getSubType(),details.getActionDetails(),details.getDate(),details.getFromAccountDetails(),details.getToAccountDetails(),details.getCategoryDetails(),
				details.getMerchantDetails(),details.getAssetDetails(),details.getSavingDetails(),details.getLoanDetails(),details.getLendDetails(),
				details.getBorrowDetails(),details.getAmount(), details.getDiscount(),details.getQuantity(), details.getCurrency(),details.getExchangeRate(),details.getTags(),details.getDetails(),
				details.getRecurringFrequency(),details.getRecurringEndDate(), details.isRecurringApprovalRequired()?1:0,0);

	}


 
  public RequestAddorUpdateTransaction setStatus(boolean status)
  {
  	this.status = status;
  	return this;
  }
  
  public boolean getStatus()
  {
    return status ;
  }
  
  public String getType()
  {
     // Unlike getDetails, this empty-string fallback does not write back, so the field itself
     // stays null.
     return type != null ? type : "";
  }
  
  public String getSubType()
  {
    return subType != null ? subType : "";
  }
  
  
  public RequestAddorUpdateTransaction setAction(ActionDetails action)
  {
  	this.action = action;
  	return this;
  }
  
 public String getAction() {
    // Yields the action's ID only when an action exists and its ID is non-empty. A missing action,
    // a null ID or an empty ID all give null.
    return action!=null && action.getID()!=null && action.getID().length() > 0 ? action.getID() : null;
 }
  
  public RequestAddorUpdateTransaction setDate(String date)
  {
  	this.date = date;
  	return this;
  }
  
  public String getDate()
  {
    return date;
  }
  
  
         public String getFromAccount()
         {
      	 // Like the other linked-record getters, this exposes only the referenced record's ID, or
      	 // null when none was set. An empty ID is returned as it is, unlike in getAction.
      	 return from_account!=null?from_account.getID():null;	
         }

	public String getToAccount()
         {
      	return to_account!=null?to_account.getID():null;		   
         }
         
         public String getCategory()
         {
      	return category!=null?category.getID():null;		  
         }
         
         public String getMerchant()
         {
      	return merchant!=null?merchant.getID():null;		   
         }
         
  
  public RequestAddorUpdateTransaction setMerchant(MerchantDetails merchant)
  {
    this.merchant = merchant;
    return this;
  }
  
  public RequestAddorUpdateTransaction setAsset(AssetDetails asset)
  {
  	this.asset = asset;
  	return this;
  }
  
  
  public String getAsset() {
              return asset!=null?asset.getID():null;		   
  }
         
         
         public RequestAddorUpdateTransaction setSaving(SavingDetails saving)
         {
         	this.saving = saving;
         	return this;
         }
         
         
         public String getSaving() {
        	    return saving!=null?saving.getID():null;		     
          }
         
         
         public RequestAddorUpdateTransaction setLoan(LoanDetails loan)
         {
         	this.loan = loan;
         	return this;
         }
         
         public String getLoan() {
        	 return  loan!=null?loan.getID():null;		    
          }
         
         
         
         public RequestAddorUpdateTransaction setLend(LendDetails lend)
         {
         	this.lend = lend;
         	return this;
         }
         
         
         public String getLend() {
            return lend!=null?lend.getID():null;		                
          }
         
         public RequestAddorUpdateTransaction setBorrow(BorrowDetails borrow)
         {
         	this.borrow = borrow;
         	return this;
         }
         
         public String getBorrow() {
             return borrow!=null?borrow.getID():null;		             
         }
         
  
  
   
  public double getAmount() {
         return amount ;
   }

  /**
   * Returns nothing, so unlike most setters here it cannot be chained.
   */
  public void setDiscount(double discount) {
		this.discount = discount;
	}

  public double getDiscount() {
		return discount;
	}
  
  
        public double getQuantity()
        {
            return quantity;
        }
  
       public RequestAddorUpdateTransaction setCurrency(String currency)
       {
       	this.currency = currency;
       	return this;
       }
       
      public String getCurrency() {
          return  currency ;
       }
  
      public RequestAddorUpdateTransaction setExchangeRate(double exchange_rate)
      {
      	this.exchange_rate = exchange_rate;
      	return this;
      }
      public double getExchangeRate()
      {
          return  exchange_rate ;
      }
  
  
      public String getTags()
      {
          return  tags ;
      }
  
      
   public RequestAddorUpdateTransaction setDetails(String details)
   {
    	 	this.details = details ;
    	    return this;
   }
   public String getDetails()
   {
    	  // A null value is replaced by an empty string and stored, so the field is non-null after
    	  // the first read.
    	  if(details==null)
    		  details = "";
    	  
       return  details ;
   }
   
   
   public boolean isRecurring() {
      // Any positive frequency counts as recurring. 0, the default, and negative values mean a
      // one-off transaction.
      return  recurring_frequency > 0 ;
    }
   
   
   public RequestAddorUpdateTransaction setRecurringFrequency(int recurring_frequency)
   {
   	this.recurring_frequency = recurring_frequency;
   	return this;
   }

   
   public int getRecurringFrequency()
   {
       return recurring_frequency ;
   }
   
   
   public RequestAddorUpdateTransaction setRecurringEndDate(String recurring_end_date)
   {
   	this.recurring_end_date = recurring_end_date;
   	return this;
   }
   
   public String getRecurringEndDate()
   {
       return recurring_end_date ;
   }
   
   public boolean isRecurringApprovalRequired() {
      // Only a stored 1 means approval is required; 0 or any other value reads as false.
      return  recurring_approval==1 ;
   }

		public RequestAddorUpdateTransaction setRecurringApprovalRequired(boolean required)
		{
			if (required)
			{
				this.recurring_approval = 1;
			}
			else
			{
				this.recurring_approval = 0;
			}
			return this;
		}
  
   
        public boolean isTemplate() {
      // Only a template value of 1 counts. The TransactionDetails constructor always stores 0, so
      // requests built from it are never templates.
      return  template == 1 ;
        }

public int excludeFromSummaries()
{
	return exclude_from_summaries;
}

	public RequestAddorUpdateTransaction setExcludeFromSummaries(boolean exclude)
	{
		this.exclude_from_summaries = exclude?1:0;
		return this;
	}
	public RequestAddorUpdateTransaction setAsNewMerchant() {
		// Nothing in this class resets the flag to false once set; it starts false after every
		// constructor.
		this.is_new_merchant = true ;
		return this;
	}
	public boolean isNewMerchant() {
		return  is_new_merchant  ;
	}
 
 // For add/update
	public RequestAddorUpdateTransaction setRequestAddMerchant(String requestAddMerchant)
	{
		  // The merchant request is held as a plain string, unlike the other nested requests,
		  // which are typed request objects.
		  this.requestAddMerchant = requestAddMerchant ;
		  return this;
	}
	public String getRequestAddMerchant() {
		  return  requestAddMerchant  ;
	}

	public RequestAddorUpdateTransaction setRequestAddAsset(RequestAddorUpdateAsset requestAddAsset)
	{
		// Stored as given. The caller fills the nested request, which is read back through
		// getRequestAddAsset alongside the transaction.
		this.requestAddAsset = requestAddAsset ;
		return this;
	}
  public RequestAddorUpdateAsset getRequestAddAsset() {
		  return  requestAddAsset  ;
  }

	public RequestAddorUpdateTransaction setRequestAddSaving(RequestAddorUpdateSaving requestAddSaving)
	{
		  this.requestAddSaving = requestAddSaving ;
		  return this;
	}
  public RequestAddorUpdateSaving getRequestAddSaving() {
		  return  requestAddSaving  ;
  }

	public RequestAddorUpdateTransaction setRequestAddLoan(RequestAddorUpdateLoan requestAddLoan)
	{
		  this.requestAddLoan = requestAddLoan ;
		  return this;
	}

	public RequestAddorUpdateLoan getRequestAddLoan() {
		  return  requestAddLoan  ;
	}

	public RequestAddorUpdateTransaction setRequestAddLend(RequestAddorUpdateLend requestAddLend)
	{
		  this.requestAddLend = requestAddLend ;
		  return this;
	}

	public RequestAddorUpdateLend getRequestAddLend() {
		  return  requestAddLend  ;
	}

	public RequestAddorUpdateTransaction setRequestAddBorrow(RequestAddorUpdateBorrow requestAddBorrow)
	{
		  this.requestAddBorrow = requestAddBorrow ;
		  return this;
	}

	public RequestAddorUpdateBorrow getRequestAddBorrow() {
		  return  requestAddBorrow  ;
	}
  
}
