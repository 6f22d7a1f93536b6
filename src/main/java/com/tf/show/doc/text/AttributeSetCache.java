package com.tf.show.doc.text;


import java.util.ArrayList;
import java.util.List;

/**
 * SimpleAttributeSet 객체들을 캐싱해 놓고, 사용하고자 할 때마다 주는 캐시.
 */
public final class AttributeSetCache
{
    /**
     * A single shared instance serves as the lock for the static pool.
     */
    private static AttributeSetCache instance = new AttributeSetCache();
    
    /**
     * The pool has no size limit; every released cached set is kept.
     */
    private static List pool = new ArrayList( 2 );
    
    /**
     * SimpleAttributeSet 객체를 획득합니다.
     * 
     * @return 풀에서 꺼내거나 새로 만든 SimpleAttributeSet 객체.
     */
    public static SimpleAttributeSet obtain()
    {
        return instance.takeFromPool();
    }
    
    /**
     * @param attrs 해당 attrs 의 내용을 복사된 SimpleAttributeSet 객체를 획득합니다.
     * 
     * @return 지정된 attrs 를 복사한 SimpleAttributeSet 객체.
     */
    public static SimpleAttributeSet obtainCopyOf( AttributeSet2 attrs )
    {
        return instance.takeFromPoolCopyOf( attrs );
    }
    
    /**
     * 지정된 객체가 캐시에서 만든 것이면 속성을 비우고 풀에 반환합니다.
     * 
     * @param ds 반환할 객체.
     */
    public static void release( final MutableAttributeSet ds )
    {
        final AttributeSetCache instance = AttributeSetCache.instance;
        // Only sets made by this cache are pooled; any other set is left untouched.
        if( ds instanceof AttributeSetCache$CachedSimpleAttributeSet )
        {
            synchronized( instance )
            {
                // Removing the set from itself clears it, and level -1 marks it as reset before
                // reuse.
                ds.removeAttributes( ds );
                ds.setLevel( -1 );
                
                pool.add( ds );
            }
        }
    }
    
    private SimpleAttributeSet takeFromPool()
    {
        synchronized( this )
        {
            int size = pool.size();
            if( size > 0 )
            {
                // Takes from the end so ArrayList removal does not shift elements.
                return (SimpleAttributeSet)pool.remove( size - 1 );
            }
        }
        
        // A new set is created outside the lock when the pool is empty.
        return new AttributeSetCache$CachedSimpleAttributeSet();
    }
    
    private SimpleAttributeSet takeFromPoolCopyOf( AttributeSet2 attrs )
    {
        synchronized( this )
        {
            int size = pool.size();
            if( size > 0 )
            {
                SimpleAttributeSet sas = (SimpleAttributeSet)pool.remove( size - 1 );
                if( attrs != null )
                {
                    if( attrs instanceof SimpleAttributeSet )
                    {
                        final SimpleAttributeSet shellAS = (SimpleAttributeSet)attrs;
                        sas.level = shellAS.level;
                        // A SimpleAttributeSet source has its level copied and its table cloned,
                        // so the result does not share the source's table. Other sets go through
                        // addAttributes, which leaves level as it was.
                        sas.hashtable = shellAS.hashtable.clone();
                    }
                    else
                    {
                        sas.addAttributes( attrs );
                    }
                }
                return sas;
            }
        }
        
        // 풀에 사용가능한 것이 없으면, 새로 만들어서 보낸다.
        SimpleAttributeSet sas = new AttributeSetCache$CachedSimpleAttributeSet();
        if( attrs != null )
        {
            if( attrs instanceof SimpleAttributeSet )
            {// 새로 만들어진것의 파라메터 자체를 복사한다.
                final SimpleAttributeSet shellAS = (SimpleAttributeSet)attrs;
                sas.level = shellAS.level;
                sas.hashtable = shellAS.hashtable.clone();
            }
            else
            {
                sas.addAttributes( attrs );
            }
        }
        
        return sas;
    }
}
