/**
  ******************************************************************************
  * File Name          : gpio.c
  * Date               : ${date}
  * Description        : Configuration of the GPIO pins
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "gpio.h"
/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<#list datas as pinout>
<#if pinout.ipName == "gpio">
/** ${pinout.comments}
*/
void MX_GPIO_Init(void)
{
<@common.localStructs pinout.methods/>

#t/* GPIO Ports Clock Enable */
<#list clock as c>
<#if c?has_content>
#t${c}();
</#if>
</#list>
<#list pinout.methods as method>

<@common.call method pinout.pins[0]/>
</#list>

}
</#if>
</#list>

/* USER CODE BEGIN 2 */

/* USER CODE END 2 */
