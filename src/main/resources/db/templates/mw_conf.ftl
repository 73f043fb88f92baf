/**
  ******************************************************************************
  * File Name          : ${name}
  * Date               : ${date}
  * Description        : ${comment!""} settings<#if fwVersion?? && fwVersion?has_content> (${fwVersion})</#if>
  ******************************************************************************
  */

#ifndef __${name?replace(".", "_")?upper_case}__
#define __${name?replace(".", "_")?upper_case}__

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<#list SWIPdatas as swip>
<#list swip.defines as define>
<#if define.comments?? && define.comments?has_content && define.comments != define.name>
/* ${define.comments} */
</#if>
#define ${define.name} ${define.value!define.defaultValue!""}
</#list>
<#list swip.variables as variable>
extern ${variable.type} ${variable.name};
</#list>
</#list>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */

#endif /* __${name?replace(".", "_")?upper_case}__ */
