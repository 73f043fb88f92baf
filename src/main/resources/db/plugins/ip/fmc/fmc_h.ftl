/**
  ******************************************************************************
  * File Name          : ${name?lower_case}.h
  * Date               : ${date}
  * Description        : Prototypes of the ${name} configuration
  ******************************************************************************
  */

#ifndef __${name?lower_case}_H
#define __${name?lower_case}_H

/* Includes ------------------------------------------------------------------*/
#include "${halConfFile?replace("_conf", "")}"

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.fmcHandleDeclarations "extern "/>

<#list IPdatas as ipData>
<#list ipData.configModelList as model>
void ${common.initName(model)}(void);
</#list>
</#list>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */

#endif /* __${name?lower_case}_H */
